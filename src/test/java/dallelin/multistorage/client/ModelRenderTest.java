package dallelin.multistorage.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.block.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.model.*;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.item.*;
import net.minecraft.server.StandInGame;
import net.minecraft.tags.StandInTags;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.util.math.vector.*;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.*;
import net.minecraftforge.client.model.ModelLoaderRegistry;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.fml.client.registry.*;

import dallelin.core.client.model.*;
import dallelin.multistorage.Values;
import dallelin.multistorage.common.entity.EntityMultiStackBundle;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.misc.EventHandler;

class ModelRenderTest
{
	private static StandInGame game;
	private static int vertices;
	private static final IVertexBuilder COUNTER = new IVertexBuilder()
	{
		public IVertexBuilder func_227888_a_(Matrix4f m, float x, float y, float z)
		{
			return this;
		}

		public IVertexBuilder func_227885_a_(float r, float g, float b, float a)
		{
			return this;
		}

		public void func_181675_d()
		{
			vertices++;
		}
	};
	private static final IRenderTypeBuffer BUFFERS = type -> COUNTER;

	private static BlockPos place(BlockPos on, Block block, ItemStack material, boolean sneak)
	{
		if (game.world.func_180495_p(on).func_196958_f()) game.world.func_175656_a(on, Blocks.field_150348_b.func_176223_P());
		game.setSneaking(sneak);
		game.hold(ITextured.textureStack(new ItemStack(block), material, new ItemStack(Blocks.field_150348_b)));
		game.use(on, Direction.UP);
		game.setSneaking(false);
		return on.func_177984_a();
	}

	private static List<String> names(List<IBakedModel> parts)
	{
		return parts.stream().map(p -> ((SimpleBakedModel) p).name + "=" + ((SimpleBakedModel) p).textures.get("material")).collect(Collectors.toList());
	}

	// A renderer must leave the matrix stack balanced: popping its root then fails
	private static void render(Consumer<MatrixStack> renderer)
	{
		MatrixStack stack = new MatrixStack();
		renderer.accept(stack);
		assertThrows(IllegalStateException.class, stack::func_227865_b_);
	}

	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	void modelsRenderersAndOverlays()
	{
		StandInLoader.load("dallelin.multistorage.MultiStorage");
		game = StandInGame.start();
		ItemStack glass = new ItemStack(Blocks.field_150359_w);
		BlockPos bottom = place(new BlockPos(0, 0, 42), Values.blockStacking, glass, false);
		BlockPos top = place(bottom, Values.blockStacking, new ItemStack(Values.blockQueue), true);

		// stacking model from the registered loader: parts by variant, each material in its own layer
		ResourceLocation id = new ResourceLocation("multistorage", "stacking");
		CompositeBakedModel model = (CompositeBakedModel) ModelLoaderRegistry.getLoader(id).read(null, new JsonObject())
				.bake(null, new ModelBakery(), m -> new TextureAtlasSprite(m.getTextureLocation()), null, null, id);
		RenderTypeLookup.setRenderLayer(Blocks.field_150359_w, RenderType.func_228643_e_()); // as in the game
		List<String> drawn = new ArrayList<>();
		for (BlockPos pos : new BlockPos[] { bottom, top })
		{
			for (RenderType layer : RenderType.func_228661_n_())
			{
				ForgeHooksClient.setRenderLayer(layer);
				for (String part : names(model.getParts(game.world.func_180495_p(pos), null, new Random(), game.world.func_175625_s(pos).getModelData())))
					drawn.add(layer + " " + part);
			}
		}
		ForgeHooksClient.setRenderLayer(null);
		RenderTypeLookup.setRenderLayer(Blocks.field_150359_w, RenderType.func_228639_c_());
		assertEquals(Arrays.asList("solid stacking/body_bottom_material2=minecraft:block/stone", "cutout stacking/body_bottom_material1=minecraft:block/glass",
				"solid stacking/body_top_material2=minecraft:block/stone", "translucent stacking/body_top_material1=multistorage:block/queue"), drawn);
		ItemStack item = ITextured.textureStack(new ItemStack(Values.blockStacking), glass, ItemStack.field_190927_a);
		List<String> parts = names(((AssembledBakedModel) model.func_188617_f().func_239290_a_(model, item, null, null)).getParts());
		assertEquals(6, parts.size()); // body and both doors in each material, the missing one defaulted
		assertEquals("stacking/door_left_single_material1=minecraft:block/glass", parts.get(1));
		assertEquals("stacking/door_right_single_material2=minecraft:block/spruce_planks", parts.get(5));

		// tile renderers (junkbox, a chameleon cloning it, a visualizer with a counted item) and the bundle renderer
		BlockPos junkbox = place(new BlockPos(4, 0, 42), Values.blockJunkbox, glass, false);
		BlockPos chameleon = place(junkbox, Values.blockChameleon, glass, true);
		BlockPos visualizer = place(top, Values.blockVisualizer, glass, true);
		game.hold(new ItemStack(Items.field_151045_i));
		game.use(visualizer, Direction.UP);
		game.tick(1);
		for (BlockPos pos : new BlockPos[] { junkbox, chameleon, visualizer })
		{
			TileEntity tile = game.clientWorld.func_175625_s(pos);
			render(ms -> TileEntityRendererDispatcher.field_147556_a.func_147547_b(tile).func_225616_a_(tile, 0F, ms, BUFFERS, 0, 0));
		}
		EntityMultiStackBundle bundle = new EntityMultiStackBundle(game.world, 0.5D, 5D, 42.5D, new ItemStack(Items.field_151045_i, 20), new ItemStack(Items.field_151043_k));
		game.world.func_217376_c(bundle);
		render(ms -> ((IRenderFactory) RenderingRegistry.getRenderFactory(Values.entityMultiItem)).createRenderFor(new EntityRendererManager()).func_225623_a_(bundle, 0F, 0F, ms, BUFFERS, 0));

		// F3: the chameleon's section of the right-hand lines names the cloned block instead
		BlockPos disguised = place(new BlockPos(8, 0, 42), Values.blockChameleon, glass, true);
		game.lookAt(disguised, Direction.UP);
		ArrayList<String> right = new ArrayList<>(Arrays.asList("Targeted Block: 8, 1, 42", "multistorage:chameleon", "level: normal", "", "Targeted Fluid"));
		MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Text(new MatrixStack(), 0F, new ArrayList<>(), right));
		assertEquals(Arrays.asList("Targeted Block: 8, 1, 42", "minecraft:stone", "", "Targeted Fluid"), right);

		// wrench held with a chameleon selection pending: two boxes and a line, and the offset shown
		Item wrench = new Item(new Item.Properties());
		StandInTags.ITEMS.add("forge:tools/wrench", wrench);
		game.hold(new ItemStack(wrench));
		EventHandler.CHAMELEON = disguised;
		vertices = 0;
		MinecraftForge.EVENT_BUS.post(new DrawHighlightEvent.HighlightBlock(new ActiveRenderInfo(), new BlockRayTraceResult(Vector3d.func_237489_a_(top), Direction.UP, top, false), 0F, new MatrixStack(), BUFFERS));
		EventHandler.CHAMELEON = null;
		assertEquals(50, vertices);
		assertEquals("x:-8 y:1 z:0", game.clientPlayer.statusMessages.get(game.clientPlayer.statusMessages.size() - 1).getString());
	}
}
