/*
 * Adds this mod's lines to the Waila/Jade block tooltip. register adds a toggle config that
 * defaults to true and binds one shared ComponentProvider three ways: as head provider for
 * BlockChameleon, body provider for BlockTexturedBase and server data provider for
 * TileEntityQueue. On the server, appendServerData writes a queue_fill float into the synced tag.
 * On the client, appendBody reads it back to show the fill percentage, next to the texture lines
 * from TextureInfoHelper.
 */
package dallelin.multistorage.modintegration.jade;

import java.util.List;

import mcp.mobius.waila.Waila;
import mcp.mobius.waila.api.IComponentProvider;
import mcp.mobius.waila.api.IDataAccessor;
import mcp.mobius.waila.api.IPluginConfig;
import mcp.mobius.waila.api.IRegistrar;
import mcp.mobius.waila.api.IServerDataProvider;
import mcp.mobius.waila.api.ITaggableList;
import mcp.mobius.waila.api.IWailaPlugin;
import mcp.mobius.waila.api.TooltipPosition;
import mcp.mobius.waila.api.WailaPlugin;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.FloatNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

import dallelin.multistorage.client.misc.TextureInfoHelper;
import dallelin.multistorage.common.block.BlockChameleon;
import dallelin.multistorage.common.block.BlockTexturedBase;
import dallelin.multistorage.common.inventory.InventoryQueue;
import dallelin.multistorage.common.tileentity.ITexturedTile;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;
import dallelin.multistorage.common.tileentity.TileEntityQueue;

@WailaPlugin
public class JadePlugin implements IWailaPlugin
{
    /**
     * Key of the toggle; when it is false, appendBody adds nothing, while appendHead does not
     * check it.
     */
    private static final ResourceLocation ENABLED = new ResourceLocation("multistorage", "hud");

    @Override
    public void register(IRegistrar registration) 
    {
        registration.addConfig(ENABLED, true);
        registration.registerComponentProvider(ComponentProvider.INSTANCE, TooltipPosition.HEAD, BlockChameleon.class);
        registration.registerComponentProvider(ComponentProvider.INSTANCE, TooltipPosition.BODY, BlockTexturedBase.class);
        registration.registerBlockDataProvider(ComponentProvider.INSTANCE, TileEntityQueue.class);
    }

    static public class ComponentProvider implements IComponentProvider, IServerDataProvider<TileEntity>
    {
        static final ComponentProvider INSTANCE = new ComponentProvider();

        /**
         * Setting this tag replaces the tooltip entry stored under it, so a chameleon's name line
         * is swapped rather than a second name added.
         */
        static final ResourceLocation OBJECT_NAME_TAG = new ResourceLocation("waila", "object_name");

        @Override
        public void appendHead(List<ITextComponent> tooltip, IDataAccessor accessor, IPluginConfig config)
        {
            TileEntity tile = accessor.getTileEntity();
            if(tile instanceof TileEntityChameleon)
            {
                // The name comes from the block of the cloned state and is formatted with Waila's
                // configured block-name pattern, so a chameleon reads as the block it copies.
                ITextComponent name = ((TileEntityChameleon) tile).getClonedState().func_177230_c().func_235333_g_();
                ((ITaggableList<ResourceLocation, ITextComponent>) tooltip).setTag(OBJECT_NAME_TAG, new StringTextComponent(String.format(Waila.CONFIG.get().getFormatting().getBlockName(), name.getString())));
            }
        }

        @Override
        public void appendBody(List<ITextComponent> tooltip, IDataAccessor accessor, IPluginConfig config)
        {
            if(!config.get(ENABLED)) return;
            CompoundNBT data = accessor.getServerData();
            TileEntity tile = accessor.getTileEntity();
            // Chameleon tiles get no body lines at all, even if they also implement ITexturedTile.
            if(tile instanceof TileEntityChameleon)
            {}
            else 
            {
                if(tile instanceof ITexturedTile)
                {
                    tooltip.addAll(TextureInfoHelper.getHUD((ITexturedTile) tile));
                }

                // The queue_fill key is present only when the server wrote it. The value is shown
                // with "%" appended, so a stored 50 appears as "50.0%" in the tooltip.waila.state
                // line.
                if(tile instanceof TileEntityQueue && data.func_74764_b("queue_fill"))
                {
                    float fill = data.func_74760_g("queue_fill");
                    tooltip.add(new TranslationTextComponent("tooltip.waila.state", fill + "%"));
                }
            }
        }

        @Override
        public void appendServerData(CompoundNBT data, ServerPlayerEntity player, World world, TileEntity tile) 
        {
            if(tile instanceof TileEntityQueue)
            {
                IInventory inventory = ((TileEntityQueue) tile).getChest();
                if(inventory instanceof InventoryQueue)
                {
                    InventoryQueue queue = (InventoryQueue) inventory;
                    int current = queue.getFillLevel();
                    // Empty queues write nothing, so the client shows no fill line for them; the
                    // stored value is getFillPercentage, not the raw fill level.
                    if(current > 0)
                    {
                        data.func_218657_a("queue_fill", FloatNBT.func_229689_a_(queue.getFillPercentage()));
                    }
                }
            }
        }
    }
}
