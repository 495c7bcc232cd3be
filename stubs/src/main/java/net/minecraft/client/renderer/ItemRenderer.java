// Stand-in for Minecraft 1.16.5 (item renderer: picks the item's model; keeps the stacks it is asked to draw)
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.model.ModelBakery;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemRenderer
{
	// Host/loader: the baked model of each item; items without one get the empty model.
	public final Map<Item, IBakedModel> models = new HashMap<>();
	public final List<ItemStack> drawn = new ArrayList<>();

	public IBakedModel func_184393_a(ItemStack stack, World world, LivingEntity entity)
	{
		IBakedModel model = models.getOrDefault(stack.func_77973_b(), ModelBakery.MISSING);
		IBakedModel result = model.func_188617_f().func_239290_a_(model, stack, world instanceof ClientWorld ? (ClientWorld) world : null, entity);
		return result != null ? result : ModelBakery.MISSING;
	}

	public void func_229111_a_(ItemStack stack, ItemCameraTransforms.TransformType type, boolean leftHand, MatrixStack matrixStack, IRenderTypeBuffer buffers, int light, int overlay, IBakedModel model)
	{
		// Empty stacks are kept too; Minecraft's renderItem skips an empty stack.
		drawn.add(stack);
	}
}
