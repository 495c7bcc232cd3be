/*
 * Lets EventHandler veto block clicks on both sides. Mixins into PlayerController on the client
 * and PlayerInteractionManager on the server ask playerLeftClickBlock or playerRightClickBlock for
 * an ActionResultType before the vanilla logic runs. PASS leaves the vanilla method untouched, and
 * any other result ends it early with a value derived from that result. On the server, a refused
 * dig also resends block and tile entity data to the player.
 */
package dallelin.multistorage.mixins;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.client.CPlayerDiggingPacket;
import net.minecraft.network.play.client.CPlayerTryUseItemOnBlockPacket;
import net.minecraft.network.play.server.SPlayerDiggingPacket;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dallelin.multistorage.common.misc.EventHandler;

public class MS_FabricInteractEvents
{
	@OnlyIn(Dist.CLIENT)
	@Mixin(PlayerController.class)
	public static abstract class _Client
	{
		@Shadow @Final private ClientPlayNetHandler field_78774_b;

		@Shadow private GameType field_78779_k;

		@Shadow @Final private Minecraft field_78776_a;

		@Shadow protected abstract void func_225324_a(CPlayerDiggingPacket.Action action, BlockPos pos, Direction direction);

		/**
		 * Injected just before clickBlock's first isCreative call, so the veto is checked before
		 * vanilla branches on game type.
		 */
		@Inject
		(
			method = "clickBlock",
			at = @At
			(
				value = "INVOKE",
				target = "Lnet/minecraft/world/GameType;isCreative()Z",
				ordinal = 0
			),
			cancellable = true
		)
		private void multistorage_startDestroyBlock(BlockPos pos, Direction face, CallbackInfoReturnable<Boolean> cir)
		{
			multistorage_attackBlock(pos, face, cir);
		}

		@Inject
		(
			method = "onPlayerDamageBlock",
			at = @At(value = "INVOKE",
					target = "Lnet/minecraft/world/GameType;isCreative()Z",
					ordinal = 0
			),
			cancellable = true
		)
		public void multistorage_continueDestroyBlock(BlockPos pos, Direction face, CallbackInfoReturnable<Boolean> info)
		{
			// Forwards to the shared check only when func_77145_d holds for the stored game type.
			if(field_78779_k.func_77145_d())
			{
				multistorage_attackBlock(pos, face, info);
			}
		}

		/**
		 * Shared left-click veto that passes the local player, the client world and MAIN_HAND. On
		 * a cancellable callback, setReturnValue also ends the hooked method, so SUCCESS makes it
		 * return true and, for example, FAIL makes it return false.
		 */
		@Unique
		private void multistorage_attackBlock(BlockPos pos, Direction face, CallbackInfoReturnable<Boolean> cir)
		{
			ActionResultType result = EventHandler.playerLeftClickBlock(field_78776_a.field_71439_g, field_78776_a.field_71441_e, Hand.MAIN_HAND, pos, face);
			if(result != ActionResultType.PASS)
			{
				cir.setReturnValue(result == ActionResultType.SUCCESS);
				// If func_226246_a_ holds for the result, a START_DESTROY_BLOCK action for the
				// same position and face still goes to func_225324_a despite the cancel.
				if (result.func_226246_a_())
				{
					func_225324_a(CPlayerDiggingPacket.Action.START_DESTROY_BLOCK, pos, face);
				}
			}
		}

		/**
		 * Runs before func_217292_a reads the held item. Players for whom func_175149_v is true
		 * skip the hook, and the world passed to EventHandler is the player's own rather than the
		 * world parameter.
		 */
		@Inject(
				method = "func_217292_a",
				at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/client/entity/player/ClientPlayerEntity;getHeldItem(Lnet/minecraft/util/Hand;)Lnet/minecraft/item/ItemStack;",
					shift = At.Shift.BEFORE),
				cancellable = true
		)
		private void multistorage_useItemOn(ClientPlayerEntity player, ClientWorld world, Hand handIn, BlockRayTraceResult rtResult, CallbackInfoReturnable<ActionResultType> cir)
		{
			if(!player.func_175149_v())
			{
				ActionResultType result = EventHandler.playerRightClickBlock(player, player.func_130014_f_(), handIn, rtResult);
				if(result != ActionResultType.PASS)
				{
					if(result == ActionResultType.SUCCESS)
					{
						// Only SUCCESS hands a CPlayerTryUseItemOnBlockPacket for this hand and
						// hit to the net handler; other non-PASS results just return.
						field_78774_b.func_147297_a(new CPlayerTryUseItemOnBlockPacket(handIn, rtResult));
					}
					cir.setReturnValue(result);
				}
			}
		}
	}

	/**
	 * Server counterpart, which reads this PlayerInteractionManager's own player and world fields.
	 */
	@Mixin(PlayerInteractionManager.class)
	public static class _Server
	{
		@Shadow public ServerPlayerEntity field_73090_b;

		@Shadow public ServerWorld field_73092_a;

		@Inject(at = @At("HEAD"), method = "func_225416_a", cancellable = true)
		private void multistorage_handleBlockBreakAction(BlockPos pos, CPlayerDiggingPacket.Action action, Direction direction, int worldHeight, CallbackInfo ci)
		{
			// Only the start of a dig is vetoed; every other digging action reaches vanilla
			// unchanged.
			if(action != CPlayerDiggingPacket.Action.START_DESTROY_BLOCK) return;
			ActionResultType result = EventHandler.playerLeftClickBlock(field_73090_b, field_73092_a, Hand.MAIN_HAND, pos, direction);
			if(result != ActionResultType.PASS)
			{
				// A refused dig is answered with an SPlayerDiggingPacket holding the current block
				// state, false and a fixed reason. If the block has a tile entity whose update
				// packet is non-null, that packet is sent as well, and then ci.cancel() stops the
				// vanilla handling.
				field_73090_b.field_71135_a.func_147359_a(new SPlayerDiggingPacket(pos, field_73092_a.func_180495_p(pos), action, false, "block action restricted"));
				if(field_73092_a.func_180495_p(pos).hasTileEntity())
				{
					TileEntity blockEntity = field_73092_a.func_175625_s(pos);
					if(blockEntity != null)
					{
						SUpdateTileEntityPacket updatePacket = blockEntity.func_189518_D_();
						if(updatePacket != null)
						{
							field_73090_b.field_71135_a.func_147359_a(updatePacket);
						}
					}
				}
				ci.cancel();
			}
		}

		@Inject(at = @At("HEAD"), method = "func_219441_a", cancellable = true)
		private void multistorage_useItemOn(ServerPlayerEntity player, World world, ItemStack stack, Hand hand, BlockRayTraceResult hitResult, CallbackInfoReturnable<ActionResultType> cir)
		{
			if(!field_73090_b.func_175149_v())
			{
				// Uses the manager's player and its field_70170_p world instead of the injected
				// player and world parameters; any non-PASS result becomes the return value.
				ActionResultType result = EventHandler.playerRightClickBlock(field_73090_b, field_73090_b.field_70170_p, hand, hitResult);
				if(result != ActionResultType.PASS)
				{
					cir.setReturnValue(result);
					cir.cancel();
				}
			}
		}
	}
}
