// Stand-in for Minecraft 1.16.5 (unbaked model)
package net.minecraft.client.renderer.model;

import java.util.function.Function;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.ResourceLocation;

/**
 * Unlike the game's interface, this stub has no methods listing a model's dependencies or
 * textures.
 */
public interface IUnbakedModel
{
	IBakedModel func_225613_a_(ModelBakery bakery, Function<RenderMaterial, TextureAtlasSprite> spriteGetter, IModelTransform transform, ResourceLocation location);
}
