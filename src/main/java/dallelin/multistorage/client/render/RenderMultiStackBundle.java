/*
 * Supplies the render factory for the multi-stack bundle entity and the renderer it creates. Each
 * frame the renderer draws the entity's display stacks, each one bobbing and turning like a
 * dropped item. It then draws a column of text labels above them, but only when the render
 * manager's value for the entity is at most 4096. The labels show either the pickup delay, or the
 * owner, reservation time and despawn time, and always end with the total stack count. Each line
 * sits 0.25 above the last, starting half a block above the entity's height.
 */
package dallelin.multistorage.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentUtils;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.client.registry.IRenderFactory;

import dallelin.multistorage.common.entity.EntityMultiStackBundle;

@OnlyIn(Dist.CLIENT)
public class RenderMultiStackBundle implements IRenderFactory<EntityMultiStackBundle>
{
	/**
	 * A shared factory instance; each createRenderFor call still builds a new BundleRenderer.
	 */
	public static RenderMultiStackBundle INSTANCE = new RenderMultiStackBundle();
	
	@Override
	public EntityRenderer<EntityMultiStackBundle> createRenderFor(EntityRendererManager manager)
	{
		return new BundleRenderer(manager);
	}
	
	public static class BundleRenderer extends EntityRenderer<EntityMultiStackBundle>
	{
		private final ItemRenderer itemRenderer;
		/**
		 * renderStack reseeds this per stack, so the jitter of extra copies is the same every
		 * frame for a given item.
		 */
		private final Random random = new Random();
		
		public BundleRenderer(EntityRendererManager renderManagerIn)
		{
			super(renderManagerIn);
			this.itemRenderer = Minecraft.func_71410_x().func_175599_af();
		}
		
		@Override
		public ResourceLocation func_110775_a(EntityMultiStackBundle entity)
		{
			return AtlasTexture.field_110575_b;
		}

		/**
		 * Yellow marks the pickup countdown; aqua marks the owner and reservation lines.
		 */
		private static final Style YELLOW = Style.field_240709_b_.func_240721_b_(TextFormatting.YELLOW);
		private static final Style CYAN = Style.field_240709_b_.func_240721_b_(TextFormatting.AQUA);
		
		@Override
		public void func_225623_a_(EntityMultiStackBundle entity, float entityYaw, float partialTicks, MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int packedLightIn)
		{
			// The first empty stack ends the loop, so later slots are skipped even within the
			// display count. Each index adds x*5 to partialTicks to shift bob and spin; for
			// example, the third stack is drawn as if 10 ticks later.
			for (int x = 0; x < entity.getDisplayStackCount(); ++x)
			{
				ItemStack stack = entity.getStack(x);
				if(stack.func_190926_b()) break;
				renderStack(stack, entity, partialTicks+(x*5), matrixStackIn, bufferIn, packedLightIn);
			}
			
			if(this.field_76990_c.func_229099_b_(entity) <= 4096.0D)
			{
				float dheight = entity.func_213302_cg() + 0.5F;
				
				// While the pickup delay is positive, only that countdown is shown, in raw ticks,
				// instead of the owner and despawn lines.
				if(entity.getPickupDelay() > 0)
				{
					drawInfo(new StringTextComponent("\u231B "+entity.getPickupDelay()).func_230530_a_(YELLOW), dheight, matrixStackIn, bufferIn, packedLightIn);
					dheight += 0.25F;
				}
				else
				{
					int despawnDelay = entity.getDespawnDelay();
					int reserved = entity.getOwnerReserve();
					
					if(reserved != 0)
					{
						drawInfo(TextComponentUtils.func_240647_a_(entity.getOwnerName()).func_230530_a_(CYAN), dheight, matrixStackIn, bufferIn, packedLightIn);
						dheight += 0.25F;
						
						// The reservation time line shows when reserved is above 1 or its
						// magnitude is below despawnDelay. For example, reserved -200 with
						// despawnDelay 600 shows it, but -800 does not.
						if(reserved > 1 || Math.abs(reserved) < despawnDelay)
						{
							drawInfo(new StringTextComponent("\u270E "+ticksToMinutes(reserved)).func_230530_a_(CYAN), dheight, matrixStackIn, bufferIn, packedLightIn);
							dheight += 0.25F;
						}
					}
					
					// A reserve of zero or below also shows the despawn timer; any positive
					// reserve hides it.
					if(reserved < 1)
					{
						drawInfo(new StringTextComponent("\u2620 "+ticksToMinutes(despawnDelay)), dheight, matrixStackIn, bufferIn, packedLightIn);
						dheight += 0.25F;
					}
				}
				
				drawInfo(new StringTextComponent(entity.getTotalStackCount() + "\u2709"), dheight, matrixStackIn, bufferIn, packedLightIn);
			}
		}
		
		/**
		 * Converts ticks to a clock string at 20 ticks per second, ignoring the sign. 72000 ticks
		 * is 3600 s, which is not above 3600, so it prints 60:00; 90000 ticks is 4500 s and prints
		 * 01:15:00.
		 */
		private String ticksToMinutes(int ticks)
		{
			ticks = Math.abs(ticks)/20;
			return ticks > 3600 ? String.format("%02d:%02d:%02d", ticks/3600, ticks/60%60, ticks%60) : String.format("%02d:%02d", ticks/60, ticks%60);
		}
		
		/**
		 * Draws one label at height dheight, rotated by the render manager's orientation value.
		 * The negative scale of 0.025 flips the text upright and shrinks font pixels to world
		 * size, and subtracting half the width centres the label.
		 */
		private void drawInfo(ITextComponent info, float dheight, MatrixStack matrixStackIn, IRenderTypeBuffer bufferIn, int packedLightIn)
		{
			matrixStackIn.func_227860_a_();
			
				matrixStackIn.func_227861_a_(0.0D, dheight, 0.0D);
				matrixStackIn.func_227863_a_(this.field_76990_c.func_229098_b_());
				matrixStackIn.func_227862_a_(-0.025F, -0.025F, 0.025F);
				Matrix4f matrix4f = matrixStackIn.func_227866_c_().func_227870_a_();
				float backgroundOpacity = Minecraft.func_71410_x().field_71474_y.func_216840_a(0.25F);
				// The opacity fraction becomes the alpha byte of an ARGB colour; 0.25 gives 63,
				// shifted into the top 8 bits.
				int backgroundColor = (int)(backgroundOpacity * 255.0F) << 24;
				FontRenderer fontrenderer = this.func_76983_a();
				float textX = -fontrenderer.func_238414_a_(info) / 2;
				// The text is drawn twice: first with the background colour and the flag set,
				// then in white over it.
				fontrenderer.func_243247_a(info, textX, 0, 553648127, false, matrix4f, bufferIn, true, backgroundColor, packedLightIn);
				fontrenderer.func_243247_a(info, textX, 0, -1, false, matrix4f, bufferIn, false, 0, packedLightIn);
			matrixStackIn.func_227865_b_();
		}
		
		/**
		 * Draws one stack like a dropped item: it bobs, turns by the entity's rotation and is
		 * repeated 1 to 5 times, depending on the stack size.
		 */
		public void renderStack(ItemStack stack, EntityMultiStackBundle entity, float partialTicks, MatrixStack mat, IRenderTypeBuffer renderTypeBuffer, int combinedLight)
		{
			mat.func_227860_a_();
			
				// The seed comes from the item id plus damage, so equal stacks get equal jitter;
				// an empty stack uses 187.
				int seed = stack.func_190926_b() ? 187 : Item.func_150891_b(stack.func_77973_b()) + stack.func_77952_i();
				
				random.setSeed(seed);
				IBakedModel ibakedmodel = this.itemRenderer.func_184393_a(stack, entity.field_70170_p, null);
				boolean isGui3d = ibakedmodel.func_177556_c();
				int renderAmount = this.getRenderAmount(stack);
				// The bob is sin(...) * 0.1 + 0.1, which ranges from 0 to 0.2; uniqueOffset shifts
				// the phase for each entity.
				float bob = MathHelper.func_76126_a((entity.getAge() + partialTicks) / 10.0F + entity.uniqueOffset) * 0.1F + 0.1F;
				float groundScaleY = ibakedmodel.func_177552_f().func_181688_b(ItemCameraTransforms.TransformType.GROUND).field_178363_d.func_195900_b();
				// The lift adds a quarter of the model's ground-transform Y scale, so larger
				// ground models sit higher.
				mat.func_227861_a_(0.0D, bob + 0.25F * groundScaleY, 0.0D);
				float rotation = entity.getRotation(partialTicks);
				mat.func_227863_a_(Vector3f.field_229181_d_.func_229193_c_(rotation));
				
				if (!isGui3d)
				{
					float offsetX = -0.0F * (renderAmount - 1) * 0.5F;
					float offsetY = -0.0F * (renderAmount - 1) * 0.5F;
					// Centres the row of flat copies on Z. For example, three copies start at -0.09375, so
					// the copies sit at -0.09375, 0 and 0.09375.
					float offsetZ = -0.09375F * (renderAmount - 1) * 0.5F;
					mat.func_227861_a_(offsetX, offsetY, offsetZ);
				}
				
				for (int copy = 0; copy < renderAmount; ++copy)
				{
					mat.func_227860_a_();
					
					// The first copy stays put. Later copies get random offsets of up to 0.15 on
					// every axis for 3D models, or up to 0.075 on X and Y for flat ones.
					if (copy > 0)
					{
						if (isGui3d)
						{
							float jitterX = (random.nextFloat() * 2.0F - 1.0F) * 0.15F;
							float jitterY = (random.nextFloat() * 2.0F - 1.0F) * 0.15F;
							float jitterZ = (random.nextFloat() * 2.0F - 1.0F) * 0.15F;
							mat.func_227861_a_(jitterX, jitterY, jitterZ);
						}
						else
						{
							float jitterX = (random.nextFloat() * 2.0F - 1.0F) * 0.15F * 0.5F;
							float jitterY = (random.nextFloat() * 2.0F - 1.0F) * 0.15F * 0.5F;
							mat.func_227861_a_(jitterX, jitterY, 0.0D);
						}
					}
					
					this.itemRenderer.func_229111_a_(stack, ItemCameraTransforms.TransformType.GROUND, false, mat, renderTypeBuffer, combinedLight, OverlayTexture.field_229196_a_, ibakedmodel);
					
					mat.func_227865_b_();
					// This Z step comes after the copy's pop, so steps of 0.09375 add up across
					// the flat copies.
					if (!isGui3d)
					{
						mat.func_227861_a_(0.0D, 0.0D, 0.09375F);
					}
				}
			
			mat.func_227865_b_();
		}
		
		protected int getRenderAmount(ItemStack stack)
		{
			int i = 1;
			// Counts map to copies as follows: 1 or less gives 1, 2 to 16 gives 2, 17 to 32 gives
			// 3, 33 to 48 gives 4, and above 48 gives 5.
			if (stack.func_190916_E() > 48) i = 5;
			else if (stack.func_190916_E() > 32) i = 4;
			else if (stack.func_190916_E() > 16) i = 3;
			else if (stack.func_190916_E() > 1) i = 2;
			return i;
		}
	}
}
