// Stand-in for Jade/Hwyla's API (records what plugins register and builds tooltips from it)
package mcp.mobius.waila.api.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mcp.mobius.waila.Waila;
import mcp.mobius.waila.api.IComponentProvider;
import mcp.mobius.waila.api.IDataAccessor;
import mcp.mobius.waila.api.IPluginConfig;
import mcp.mobius.waila.api.IRegistrar;
import mcp.mobius.waila.api.IServerDataProvider;
import mcp.mobius.waila.api.TooltipPosition;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.StandInGame;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public class WailaRegistrar implements IRegistrar, IPluginConfig
{
	public static final WailaRegistrar INSTANCE = new WailaRegistrar();
	public static final ResourceLocation OBJECT_NAME = new ResourceLocation("waila", "object_name");

	private final Map<ResourceLocation, Boolean> config = new LinkedHashMap<>();
	private final Map<TooltipPosition, List<Registration<IComponentProvider>>> components = new EnumMap<>(TooltipPosition.class);
	private final List<Registration<IServerDataProvider<TileEntity>>> serverData = new ArrayList<>();

	@Override
	public void addConfig(ResourceLocation key, boolean defaultValue)
	{
		config.putIfAbsent(key, defaultValue);
	}

	@Override
	public void registerComponentProvider(IComponentProvider provider, TooltipPosition position, Class<?> target)
	{
		components.computeIfAbsent(position, p -> new ArrayList<>()).add(new Registration<>(provider, target));
	}

	@Override
	public void registerBlockDataProvider(IServerDataProvider<TileEntity> provider, Class<?> target)
	{
		serverData.add(new Registration<>(provider, target));
	}

	/** A key never added reads false. */
	@Override
	public boolean get(ResourceLocation key)
	{
		return config.getOrDefault(key, false);
	}

	public List<Registration<IComponentProvider>> getComponentProviders(TooltipPosition position)
	{
		return Collections.unmodifiableList(components.getOrDefault(position, Collections.emptyList()));
	}

	/** Runs the server data providers whose target the tile at pos is an instance of. */
	public CompoundNBT serverData(World world, ServerPlayerEntity player, BlockPos pos)
	{
		CompoundNBT data = new CompoundNBT();
		TileEntity tile = world.func_175625_s(pos);
		if (tile == null) return data;
		for (Registration<IServerDataProvider<TileEntity>> r : serverData)
			if (r.target.isInstance(tile)) r.provider.appendServerData(data, player, world, tile);
		return data;
	}

	/** Head (name line first) and body lines for the block at pos, from the providers whose target the block or its tile is an instance of. */
	public Tooltip tooltip(World world, BlockPos pos, CompoundNBT serverData)
	{
		IDataAccessor accessor = new DataAccessor(world, pos, serverData);
		Tooltip tooltip = new Tooltip();
		String name = accessor.getBlock().func_235333_g_().getString();
		// Hwyla writes the name line from its own built-in block plugin; here it is set directly
		// before any provider runs, though HEAD providers can still replace it through the
		// OBJECT_NAME tag.
		tooltip.head.setTag(OBJECT_NAME, new StringTextComponent(String.format(Waila.CONFIG.get().getFormatting().getBlockName(), name)));
		for (TooltipPosition position : TooltipPosition.values())
		{
			for (Registration<IComponentProvider> r : getComponentProviders(position))
			{
				if (!r.target.isInstance(accessor.getBlock()) && !r.target.isInstance(accessor.getTileEntity())) continue;
				if (position == TooltipPosition.HEAD) r.provider.appendHead(tooltip.head, accessor, this);
				else r.provider.appendBody(tooltip.body, accessor, this);
			}
		}
		return tooltip;
	}

	/** As the HUD does: server data from the stand-in game's server world and player, lines on the client world. */
	public Tooltip lookAt(BlockPos pos)
	{
		ServerPlayerEntity serverPlayer = StandInGame.get().player;
		Minecraft mc = Minecraft.func_71410_x();
		// Hwyla gets server data through a packet round trip, so it reaches the client on a later
		// frame; here the server providers run within this same call, so the first tooltip already
		// carries their data.
		return tooltip(mc.field_71441_e, pos, serverData(serverPlayer.field_70170_p, serverPlayer, pos));
	}

	public static final class Registration<P>
	{
		public final P provider;
		public final Class<?> target;

		Registration(P provider, Class<?> target)
		{
			this.provider = provider;
			this.target = target;
		}
	}
}
