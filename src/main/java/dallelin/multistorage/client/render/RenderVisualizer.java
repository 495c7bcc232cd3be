/*
 * Draws up to four items, with optional count labels, on each face of a block entity that carries
 * a frame. The render method walks the six directions and reads that face's four slots from the
 * block entity's display arrays. It builds a per-face transform on the shared matrix stack and
 * picks a layout from how many slots are filled. drawItem places each item in that frame and adds
 * its label through drawWithOutline. Every push on the matrix stack is matched by a pop in the
 * same method, so later faces and the caller see the stack unchanged.
 */
package dallelin.multistorage.client.render;

import com.google.common.base.Strings;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.util.math.vector.Vector3i;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

import dallelin.multistorage.common.block.BlockVisualizer;
import dallelin.multistorage.common.tileentity.TileEntityVisualizer;

public class RenderVisualizer extends TileEntityRenderer<TileEntityVisualizer>
{
	public RenderVisualizer(final TileEntityRendererDispatcher rendererDispatcher)
	{
		super(rendererDispatcher);
	}

	/**
	 * Draws nothing for faces without a frame or whose four slots are all empty; the light passed
	 * in reaches every item unchanged.
	 */
	@Override
	public void func_225616_a_(final TileEntityVisualizer tileEntity, final float partialTicks, final MatrixStack matrixStack, final IRenderTypeBuffer renderTypeBuffer, final int light, final int overlay)
	{
		Minecraft minecraft = Minecraft.func_71410_x();
		ItemRenderer renderer = minecraft.func_175599_af();
		World world = tileEntity.func_145831_w();
		FontRenderer fontRenderer = minecraft.field_71466_p;
		PlayerEntity player = minecraft.field_71439_g;
		BlockState blockState = tileEntity.func_195044_w();

		for (Direction facing : Direction.values())
		{
			if (BlockVisualizer.hasFrameOn(blockState, facing))
			{
				// each face owns four consecutive display slots
				int start = facing.func_176745_a() * 4;
				// Direction indices run 0 to 5, so the arrays need at least 24 entries; for
				// example, index 2 reads slots 8 to 11. Each entry must be non-null because the
				// count below calls a method on every one.
				ItemStack[] items = new ItemStack[] { tileEntity.displayItems[start], tileEntity.displayItems[start + 1], tileEntity.displayItems[start + 2], tileEntity.displayItems[start + 3] };
				int count = (items[0].func_190926_b() ? 0 : 1) + (items[1].func_190926_b() ? 0 : 1) + (items[2].func_190926_b() ? 0 : 1) + (items[3].func_190926_b() ? 0 : 1);

				if (count >= 1)
				{
					// A label that is null or empty is skipped later in drawItem, so these entries
					// may be unset.
					String[] textBottom = new String[] { tileEntity.displayCount[start], tileEntity.displayCount[start + 1], tileEntity.displayCount[start + 2], tileEntity.displayCount[start + 3] };
					// From here on, facing is the opposite of the framed face, and every transform
					// and check below uses that flipped direction.
					facing = facing.func_176734_d();

					Vector3i offset = facing.func_176730_m();
					matrixStack.func_227860_a_();
					// Together with the next translation, each axis moves to 0.5 + 0.16875 times
					// the offset: 0.66875 for an offset of +1 and 0.33125 for -1.
					matrixStack.func_227861_a_(0.5F - offset.func_177958_n() * 0.3F, 0.5F - offset.func_177956_o() * 0.3F, 0.5F - offset.func_177952_p() * 0.3F);
					matrixStack.func_227861_a_(0.46875F * offset.func_177958_n(), 0.46875F * offset.func_177956_o(), 0.46875F * offset.func_177952_p());

					if (facing.func_176740_k() == Direction.Axis.Y)
					{
						// For vertical faces the X rotation is offset.y × 90, giving +90 or -90
						// degrees depending on the direction.
						matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_((float) offset.func_177956_o() * 90));
						matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(Direction.SOUTH.func_185119_l()));

						if (facing == Direction.DOWN) matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(180.0F));
					}
					else matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180F - facing.func_185119_l()));

					// Applied after the rotation, so this 0.55 step runs along the rotated local z
					// axis rather than the world axis.
					matrixStack.func_227861_a_(0, 0, 0.55000001192092896D);

					float yRotate = 0F;

					// on top and bottom faces, turn the items to follow the player's facing
					if (facing.func_176740_k() == Direction.Axis.Y)
					{
						// Snaps the head yaw to the nearest quarter turn; for example, yaw 100
						// gives round(1.11) = 1, so 90. With no player the turn stays at 0.
						yRotate = (player != null) ? Math.round(player.func_70079_am() / 90F) * 90F : 0F;
						// For example, yaw 0 gives 0 and then 180, while yaw 90 stays 90; a
						// snapped -180 also counts, because -180 % 180 is zero.
						if (facing == Direction.DOWN && (yRotate % 180F) == 0) yRotate += 180F;
					}

					// Always true when facing is DOWN and never true when facing is UP. Side faces
					// count only when the player's eye is more than one block above the block's y.
					boolean below = (facing == Direction.DOWN) || (facing != Direction.UP && player != null && tileEntity.func_174877_v().func_177956_o() + 1.0D < player.func_226280_cw_());

					if (count == 1)
					{
						// A single item is drawn at half size in the centre and uses the larger
						// label layout.
						matrixStack.func_227862_a_(0.5F, 0.5F, 0.5F);
						this.drawItem(items[0], 0F, 0F, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[0], fontRenderer, yRotate, below, true);
					}
					else
					{
						// At quarter scale, the ±0.5 grid offsets place the items a quarter of the
						// scaled unit's width apart in a 2×2 grid: slot 0 at (+,+), 1 at (-,+), 2
						// at (+,-) and 3 at (-,-).
						matrixStack.func_227862_a_(0.25F, 0.25F, 0.25F);
						float d = 0.5F;

						switch (count)
						{
							case 4:
								this.drawItem(items[0], d, d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[0], fontRenderer, yRotate, below);
								this.drawItem(items[1], -d, d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[1], fontRenderer, yRotate, below);
								this.drawItem(items[2], d, -d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[2], fontRenderer, yRotate, below);
								this.drawItem(items[3], -d, -d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[3], fontRenderer, yRotate, below);
								break;
							case 3:
								// The empty slot is found by testing in slot order. One remaining
								// item then moves to the middle of its row or column; for example,
								// with slot 0 empty, slot 2 moves from (d,-d) to (d,0).
								if (items[0].func_190926_b())
								{
									this.drawItem(items[1], -d, d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[1], fontRenderer, yRotate, below);
									this.drawItem(items[2], d, 0F, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[2], fontRenderer, yRotate, below);
									this.drawItem(items[3], -d, -d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[3], fontRenderer, yRotate, below);
								}
								else if (items[1].func_190926_b())
								{
									this.drawItem(items[0], 0F, d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[0], fontRenderer, yRotate, below);
									this.drawItem(items[2], d, -d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[2], fontRenderer, yRotate, below);
									this.drawItem(items[3], -d, -d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[3], fontRenderer, yRotate, below);
								}
								else if (items[2].func_190926_b())
								{
									this.drawItem(items[0], d, d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[0], fontRenderer, yRotate, below);
									this.drawItem(items[1], -d, d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[1], fontRenderer, yRotate, below);
									this.drawItem(items[3], 0F, -d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[3], fontRenderer, yRotate, below);
								}
								else if (items[3].func_190926_b())
								{
									this.drawItem(items[0], d, d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[0], fontRenderer, yRotate, below);
									this.drawItem(items[1], -d, 0F, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[1], fontRenderer, yRotate, below);
									this.drawItem(items[2], d, -d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[2], fontRenderer, yRotate, below);
								}
								break;
							case 2:
								// Two slots of one column (0 and 2, or 1 and 3) are stacked
								// vertically. Any other two are placed side by side.
								int first = items[0].func_190926_b() ? (items[1].func_190926_b() ? 2 : 1) : 0;
								// first is the lowest filled slot among 0 to 2 and second the
								// highest among 1 to 3. For example, with slots 1 and 3 filled,
								// first is 1 and second is 3, so the difference is 2 and they
								// stack.
								int second = items[3].func_190926_b() ? (items[2].func_190926_b() ? 1 : 2) : 3;

								// Pairs 0/3 (difference 3) and 0/1, 1/2 and 2/3 (difference 1) all
								// fall to the side-by-side branch.
								if (second - first == 2)
								{
									this.drawItem(items[first], 0F, d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[first], fontRenderer, yRotate, below);
									this.drawItem(items[second], 0F, -d, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[second], fontRenderer, yRotate, below);
								}
								else
								{
									this.drawItem(items[first], d, 0F, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[first], fontRenderer, yRotate, below);
									this.drawItem(items[second], -d, 0F, renderer, world, matrixStack, renderTypeBuffer, light, textBottom[second], fontRenderer, yRotate, below);
								}
								break;
						}
					}

					// Ends the per-face transform pushed above, so the next direction starts from
					// the caller's matrix.
					matrixStack.func_227865_b_();
				}
			}
		}
	}

	/**
	 * Convenience form for the quarter-size grid items, which always use the smaller label layout.
	 */
	private void drawItem(final ItemStack stack, final float x, final float y, final ItemRenderer itemRenderer, final World world, final MatrixStack matrixStack, final IRenderTypeBuffer buffer, final int combinedLight, final String text, final FontRenderer fontRenderer, final float rotate, final boolean below)
	{
		this.drawItem(stack, x, y, itemRenderer, world, matrixStack, buffer, combinedLight, text, fontRenderer, rotate, below, false);
	}

	private void drawItem(final ItemStack stack, final float x, final float y, final ItemRenderer itemRenderer, final World world, final MatrixStack matrixStack, final IRenderTypeBuffer buffer, final int combinedLight, final String text, final FontRenderer fontRenderer, final float rotate, final boolean below, final boolean large)
	{
		// A null or empty stack returns before any push, so nothing needs popping.
		if (stack != null && !stack.func_190926_b())
		{
			boolean drawText = !Strings.isNullOrEmpty(text);
			matrixStack.func_227860_a_();

			matrixStack.func_227861_a_(x, y, 0);
			matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(rotate));
			// This inner push holds only the optional 0.75 shrink, which is popped right after the
			// model draw so the label does not inherit it.
			matrixStack.func_227860_a_();

			IBakedModel model = itemRenderer.func_184393_a(stack, world, null);

			// shrink flat items slightly to leave room for the label
			if (model.func_177556_c() == false && drawText)
			{
				matrixStack.func_227862_a_(0.75F, 0.75F, 0.75F);
			}

			itemRenderer.func_229111_a_(stack, ItemCameraTransforms.TransformType.FIXED, false, matrixStack, buffer, combinedLight, OverlayTexture.field_229196_a_, model);

			matrixStack.func_227865_b_();

			if (drawText)
			{
				matrixStack.func_227860_a_();
				// The label keeps the item's translation and turn and moves 0.02 along the local z
				// axis, so it does not sit at the same depth as the model.
				matrixStack.func_227861_a_(0.0D, 0.0D, 0.019999999552965164D);
				matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(180.0F));

				if (large)
				{
					matrixStack.func_227862_a_(0.012F, 0.012F, 0.012F);
					// The x value of 38 minus the text width puts the label's right edge at 38,
					// right-aligning it. The packed light 0xF000F0 is full block and sky light, so
					// the label is not darkened by the block's light.
					drawWithOutline(fontRenderer, (new StringTextComponent(text)).func_241878_f(), 38F - fontRenderer.func_78256_a(text), below ? -42F : 34F, 0xFFBDBDBD, 0xFF1F1F1F, matrixStack.func_227866_c_().func_227870_a_(), buffer, 0xF000F0);
				}
				else
				{
					matrixStack.func_227862_a_(0.018F, 0.018F, 0.018F);
					drawWithOutline(fontRenderer, (new StringTextComponent(text)).func_241878_f(), 30F - fontRenderer.func_78256_a(text), below ? -32F : 24.5F, 0xFFBDBDBD, 0xFF1F1F1F, matrixStack.func_227866_c_().func_227870_a_(), buffer, 0xF000F0);
				}

				matrixStack.func_227865_b_();
			}

			matrixStack.func_227865_b_();
		}
	}

	/**
	 * Each label costs nine string draws: eight outline copies from the 3×3 offsets minus the
	 * centre, then the main text.
	 */
	private void drawWithOutline(final FontRenderer renderer, final IReorderingProcessor textComponent, final float x, final float y, final int color, final int outline, final Matrix4f matrix, final IRenderTypeBuffer iRenderTypeBuffer, final int brightness)
	{
		// outline: draw the text shifted by one pixel in every direction, then the text itself on top
		for (int iX = -1; iX <= 1; iX++)
			for (int iY = -1; iY <= 1; iY++)
				if (iX != 0 || iY != 0) renderer.func_238416_a_(textComponent, x + iX, y + iY, outline, false, matrix, iRenderTypeBuffer, true, 0, brightness);

		// Drawn last, in the main colour, so it lands on top of the eight outline copies.
		renderer.func_238416_a_(textComponent, x, y, color, false, matrix, iRenderTypeBuffer, false, 0, brightness);
	}
}
