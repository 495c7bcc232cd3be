/*
 * An item that holds one EnumStorageLevel and tries to apply it to a block when used. If the
 * targeted block implements IStorageLevel, the block's setStorageLevel decides the outcome. A
 * SUCCESS result plays a sound at the position, calls func_190918_g(1) on the used stack unless
 * the player's field_75098_d flag is set, and returns SUCCESS. Any other result shows a red
 * translated message and returns FAIL. Every other use falls through to the base Item handling. On
 * the client, a tooltip lists the storage blocks that the level applies to.
 */
package dallelin.multistorage.common.item;

import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.block.IStorageLevel;

public class ItemUpgrade extends Item
{
	/**
	 * The level passed to setStorageLevel on use. EnumAssemblerOption.byItem also reads it to map
	 * this item to an assembler option. A NORMAL level gets no tooltip lines.
	 */
	private final EnumStorageLevel level;

	public ItemUpgrade(Properties properties, EnumStorageLevel level)
	{
		super(properties);
		this.level = level;
	}

	public EnumStorageLevel getLevel()
	{
		return level;
	}

	@Override
	public ActionResultType func_195939_a(ItemUseContext context)
	{
		PlayerEntity player = context.func_195999_j();

		// The block is only examined when a player exists and func_225608_bj_ holds. Otherwise,
		// and also when the block is not an IStorageLevel, control reaches super.func_195939_a at
		// the end.
		if (player != null && player.func_225608_bj_())
		{
			World world = context.func_195991_k();
			BlockPos pos = context.func_195995_a();
			BlockState state = world.func_180495_p(pos);

			if (state.func_177230_c() instanceof IStorageLevel)
			{
				// The block decides whether the level applies; this item only reacts to the
				// returned UpgradeResult.
				IStorageLevel.UpgradeResult upgradeResult = ((IStorageLevel) state.func_177230_c()).setStorageLevel(state, world, pos, level);

				if (upgradeResult == IStorageLevel.UpgradeResult.SUCCESS)
				{
					world.func_184134_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), state.func_215695_r().func_185841_e(), SoundCategory.BLOCKS, 1, 1, true);

					// Only the success path touches the stack, and only when field_75098_d is
					// false, so failures never consume the item.
					if (!player.field_71075_bZ.field_75098_d) context.func_195996_i().func_190918_g(1);

					return ActionResultType.SUCCESS;
				}
				else
				{
					// The key comes from the constant's name in lowercase, so a result named FOO
					// would look up error.multistorage.upgrade.foo. Each non-SUCCESS constant
					// needs a matching translation.
					player.func_146105_b(new TranslationTextComponent("error.multistorage.upgrade." + upgradeResult.name().toLowerCase()).func_230530_a_(Style.field_240709_b_.func_240712_a_(TextFormatting.RED)), true);
					return ActionResultType.FAIL;
				}
			}
		}

		return super.func_195939_a(context);
	}

	@Override
	@OnlyIn(Dist.CLIENT)
	public void func_77624_a(ItemStack stack, World world, List<ITextComponent> tooltip, ITooltipFlag advancedTooltips)
	{
		if (level != EnumStorageLevel.NORMAL)
		{
			tooltip.add(new TranslationTextComponent("info.multistorage.upgrade.usable"));
			StringTextComponent component = new StringTextComponent(" ");

			// There is no break before UPGRADE3, so each level also collects the names of every
			// later case. UPGRADE1 lists queue, chameleon, junkbox and stacking; UPGRADE2 starts
			// at chameleon; UPGRADE3 lists only junkbox and stacking. Each name is separated by a
			// comma.
			switch (level)
			{
				case UPGRADE1:
					component.func_230529_a_(new TranslationTextComponent("block.multistorage.queue")).func_230529_a_(new StringTextComponent(", "));
				case UPGRADE2:
					component.func_230529_a_(new TranslationTextComponent("block.multistorage.chameleon")).func_230529_a_(new StringTextComponent(", "));
				case UPGRADE3:
					component.func_230529_a_(new TranslationTextComponent("block.multistorage.junkbox")).func_230529_a_(new StringTextComponent(", ")).func_230529_a_(new TranslationTextComponent("block.multistorage.stacking"));
					break;
				default:
					break;
			}

			tooltip.add(component);
			tooltip.add(new TranslationTextComponent("info.multistorage.upgrade.apply"));

			// The colour hint line appears only while func_231173_s_ returns true.
			if (Screen.func_231173_s_())
				tooltip.add(new StringTextComponent(" ").func_230529_a_(new TranslationTextComponent("info.multistorage.upgrade.color")));
		}
	}
}
