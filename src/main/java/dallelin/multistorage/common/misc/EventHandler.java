/*
 * Handles player clicks on blocks and a tag reload event. Left and right clicks on a
 * BlockVisualizer go to the block itself and are accepted only from the main hand. Right clicks
 * with an item that is neither a block nor an upgrade also drive a two-step chameleon link. On the
 * client, the static CHAMELEON holds the first clicked position. A second click sends the offset
 * from that position to the server in a PacketChameleon and clears it. getOffset computes that
 * offset and limits it to a small cube.
 */
package dallelin.multistorage.common.misc;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import dallelin.core.common.Function;
import dallelin.multistorage.Configuration;
import dallelin.multistorage.common.block.BlockChameleon;
import dallelin.multistorage.common.block.BlockVisualizer;
import dallelin.multistorage.common.item.ItemUpgrade;
import dallelin.multistorage.common.network.NetworkHandler;
import dallelin.multistorage.common.network.PacketChameleon;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;

public class EventHandler
{
	/**
	 * Static and shared by every caller. It is non-null between the first and second link click,
	 * is only written when func_201670_d holds, and must be set before getOffset runs.
	 */
	public static BlockPos CHAMELEON = null;

	@SubscribeEvent
	public void tagsUpdatedEvent(TagsUpdatedEvent event)
	{
		Configuration.CAN_PROCESS_TAGS = true;
		Configuration.processTagLists();
	}

	public static ActionResultType playerLeftClickBlock(PlayerEntity player, World world, Hand hand, BlockPos pos, Direction direction)
	{
		if (player == null) return ActionResultType.PASS;

		BlockState state = world.func_180495_p(pos);

		if (state.func_177230_c() instanceof BlockVisualizer)
		{
			// Off-hand left clicks on a visualizer return FAIL without reaching the block.
			if (hand == Hand.MAIN_HAND)
			{
				// The hit is recomputed from the player by Function.rayTrace, and its position,
				// not pos, is passed to onHit.
				BlockRayTraceResult hit = Function.rayTrace(player, 0, 0);
				return ((BlockVisualizer) state.func_177230_c()).onHit(state, world, hit.func_216350_a(), player, hand, hit);
			}
			else return ActionResultType.FAIL;
		}

		return ActionResultType.PASS;
	}

	public static ActionResultType playerRightClickBlock(PlayerEntity player, World world, Hand hand, BlockRayTraceResult blockHitResult)
	{
		if (player == null) return ActionResultType.PASS;

		BlockPos pos = blockHitResult.func_216350_a();
		BlockState state = world.func_180495_p(pos);

		if (state.func_177230_c() instanceof BlockVisualizer)
		{
			// Right clicks on a visualizer never return PASS: a main-hand success gives SUCCESS,
			// and anything else gives FAIL.
			if (hand == Hand.MAIN_HAND && state.func_227031_a_(world, player, hand, Function.rayTrace(player, 0, 0)).func_226246_a_())
				return ActionResultType.SUCCESS;

			return ActionResultType.FAIL;
		}

		// Past this point, either func_225608_bj_ holds or a link is already pending, so a pending
		// link is completed even without it.
		if (!player.func_225608_bj_() && CHAMELEON == null) return ActionResultType.PASS;

		ItemStack stack = player.func_184586_b(hand);

		// Empty hands, block items and upgrades return PASS, so ItemUpgrade's own use handling
		// still runs.
		if (stack.func_190926_b() || stack.func_77973_b() instanceof BlockItem || stack.func_77973_b() instanceof ItemUpgrade)
			return ActionResultType.PASS;

		if (state.func_177230_c() instanceof BlockChameleon || CHAMELEON != null)
		{
			TileEntity tile = world.func_175625_s(pos);
			// self is true only for a chameleon tile whose cloned state is itself a
			// BlockChameleon.
			boolean self = tile instanceof TileEntityChameleon && ((TileEntityChameleon) tile).getClonedState().func_177230_c() instanceof BlockChameleon;

			if (CHAMELEON != null || self)
			{
				// Only the client records or sends, but both sides return FAIL below.
				if (world.func_201670_d())
				{
					if (CHAMELEON == null)
					{
						CHAMELEON = pos;
					}
					else
					{
						byte[] posShift = getOffset(pos, null, false);
						// An offset that is out of range or zero gives null and nothing is sent,
						// but the pending position is cleared either way.
						if (posShift != null) NetworkHandler.sendToServer(new PacketChameleon(CHAMELEON, posShift));
						CHAMELEON = null;
					}
				}

				return ActionResultType.FAIL;
			}

			// A chameleon block whose tile is not self is activated normally while no link is
			// pending.
			if (state.func_227031_a_(world, player, hand, Function.rayTrace(player, 0, 0)).func_226246_a_())
				return ActionResultType.SUCCESS;
		}

		return ActionResultType.PASS;
	}

	public static byte[] getOffset(BlockPos selected, PlayerEntity player, boolean display)
	{
		// CHAMELEON must be non-null here or this throws NullPointerException. player is only used
		// when display is true.
		int x = selected.func_177958_n() - CHAMELEON.func_177958_n();
		int y = selected.func_177956_o() - CHAMELEON.func_177956_o();
		int z = selected.func_177952_p() - CHAMELEON.func_177952_p();

		if (display && player != null)
			player.func_146105_b(new StringTextComponent(String.format("x:%d y:%d z:%d", x, y, z)), true);

		// Each axis must lie within -8 to 8, which fits a byte. For example, selected (10,64,3)
		// with CHAMELEON at (5,64,0) gives {5,0,3}. A difference of 9 on any axis, or no
		// difference at all, gives null.
		if (x > -9 && x < 9 && y > -9 && y < 9 && z > -9 && z < 9)
			return x == 0 && y == 0 && z == 0 ? null : new byte[] { (byte) x, (byte) y, (byte) z };

		return null;
	}
}
