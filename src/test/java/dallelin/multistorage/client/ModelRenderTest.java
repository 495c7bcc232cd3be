/*
 * Exercises the mod's client side on blocks placed in a StandInGame: baked models are queried per
 * render layer and summarised as strings of part names, quad counts and sprites, tile and entity
 * renderers run against a vertex-counting buffer, and F3 text and block-highlight events are
 * posted on the Forge bus. The helpers share the static game and vertices fields, so the single
 * test fills game first and resets vertices right before the count it checks. Every step that
 * changes the Forge render layer or the sneaking flag sets it back afterwards.
 */
package dallelin.multistorage.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.*;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.simple.SimpleLogger;
import org.apache.logging.log4j.util.PropertiesUtil;
import org.junit.jupiter.api.Test;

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
import net.minecraftforge.client.model.data.IModelData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.fml.client.registry.*;

import dallelin.core.client.model.*;
import dallelin.multistorage.Values;
import dallelin.multistorage.client.model.CacheBuilder;
import dallelin.multistorage.common.entity.EntityMultiStackBundle;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.misc.EventHandler;
import dallelin.multistorage.common.tileentity.TileEntityVisualizer;

class ModelRenderTest
{
	private static StandInGame game;
	/**
	 * Total of finished vertices over everything drawn through BUFFERS since it was last reset to
	 * 0.
	 */
	private static int vertices;
	/**
	 * A builder that drops positions and colours and only counts finished vertices; each setter
	 * returns the builder itself so chained vertex calls keep going.
	 */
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

		// Runs once per finished vertex, so vertices rises by exactly the number of vertices
		// emitted.
		public void func_181675_d()
		{
			vertices++;
		}
	};
	/**
	 * Every render type gets the same counter, so counts from all layers add up in one field.
	 */
	private static final IRenderTypeBuffer BUFFERS = type -> COUNTER;

	/**
	 * Places block on top of on, textured with material and stone as its two materials, and
	 * returns where it landed. An air position gets stone first so the click has a block to hit;
	 * sneaking is on only for this one use, so later clicks are not sneaking.
	 */
	private static BlockPos place(BlockPos on, Block block, ItemStack material, boolean sneak)
	{
		if (game.world.func_180495_p(on).func_196958_f()) game.world.func_175656_a(on, Blocks.field_150348_b.func_176223_P());
		game.setSneaking(sneak);
		game.hold(ITextured.textureStack(new ItemStack(block), material, new ItemStack(Blocks.field_150348_b)));
		game.use(on, Direction.UP);
		game.setSneaking(false);
		// The new block sits above on; for on at (8, 0, 42) this returns (8, 1, 42), the position
		// the F3 lines below target.
		return on.func_177984_a();
	}

	// Each render layer that draws: the parts of an assembled model, then the quads' count and sprites
	private static List<String> draw(BlockPos... positions)
	{
		List<String> drawn = new ArrayList<>();
		for (BlockPos pos : positions)
		{
			BlockState state = game.world.func_180495_p(pos);
			IModelData data = game.world.func_175625_s(pos).getModelData();
			IBakedModel model = game.minecraft.func_175602_ab().func_175023_a().func_178125_b(state);
			// Every block layer is tried in turn, and the model's quads depend on the Forge render
			// layer set just before, which is how one block can draw stone in solid and glass in
			// cutout.
			for (RenderType layer : RenderType.func_228661_n_())
			{
				ForgeHooksClient.setRenderLayer(layer);
				List<BakedQuad> quads = model.getQuads(state, null, new Random(), data);
				// Only composite models list parts; any other model adds no part names, as with
				// the chameleon clone below.
				String parts = model instanceof CompositeBakedModel ? ((CompositeBakedModel) model).getParts(state, null, new Random(), data).stream().map(p -> ((SimpleBakedModel) p).name + " ").collect(Collectors.joining()) : "";
				// Layers with no quads add no entry, so each expected list names only the layers
				// that draw.
				if (!quads.isEmpty()) drawn.add(layer + " " + parts + sprites(quads));
			}
		}
		// Clears the layer so later model queries are not limited to the last layer of the loop.
		ForgeHooksClient.setRenderLayer(null);
		return drawn;
	}

	private static String sprites(List<BakedQuad> quads)
	{
		// For six quads all on stone this gives "6 minecraft:block/stone"; distinct keeps each
		// sprite once, in first-seen order.
		return quads.size() + " " + quads.stream().map(q -> q.func_187508_a().toString()).distinct().collect(Collectors.joining(" "));
	}

	/**
	 * Returns the sprite of the first quad in the cutout layer, the one glass is drawn in above,
	 * so two bakes of the same model can be compared by sprite identity.
	 */
	private static TextureAtlasSprite ownSprite(BlockPos pos)
	{
		BlockState state = game.world.func_180495_p(pos);
		ForgeHooksClient.setRenderLayer(RenderType.func_228643_e_());
		TextureAtlasSprite sprite = game.minecraft.func_175602_ab().func_175023_a().func_178125_b(state).getQuads(state, null, new Random(), game.world.func_175625_s(pos).getModelData()).get(0).func_187508_a();
		ForgeHooksClient.setRenderLayer(null);
		return sprite;
	}

	// A renderer must leave the matrix stack balanced: popping its root then fails
	private static void render(Consumer<MatrixStack> renderer)
	{
		// Popping a fresh stack's only entry throws, so the assertion passes only when the
		// renderer popped everything it pushed.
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
		// The second stacking chest goes sneaking onto the first with a queue block as material,
		// and the models below show the pair as a bottom and a top body.
		BlockPos top = place(bottom, Values.blockStacking, new ItemStack(Values.blockQueue), true);

		// models the host baked from the blockstates: each part retextured with its material, per layer
		RenderTypeLookup.setRenderLayer(Blocks.field_150359_w, RenderType.func_228643_e_()); // as in the game
		// Stone always lands in solid, glass in cutout and the queue-textured half in translucent;
		// each part draws 6 quads.
		assertEquals(Arrays.asList("solid stacking/body_bottom_material2 6 minecraft:block/stone", "cutout stacking/body_bottom_material1 6 minecraft:block/glass",
				"solid stacking/body_top_material2 6 minecraft:block/stone", "translucent stacking/body_top_material1 6 multistorage:block/queue"), draw(bottom, top));
		BlockPos queue = place(new BlockPos(12, 0, 42), Values.blockQueue, new ItemStack(Blocks.field_150486_ae), false);
		// Both queue parts fall in the solid layer, so their 6 quads each add up to 12 in one
		// entry.
		assertEquals(Arrays.asList("solid queue/body_material1 queue/body_material2 12 minecraft:block/chest minecraft:block/stone"), draw(queue));
		BlockPos junkbox = place(new BlockPos(4, 0, 42), Values.blockJunkbox, glass, false);
		// The sneaking junkbox changes the first block instead of taking the space above, which
		// stays free for the chameleon placed later; only draw(junkbox) is checked.
		place(junkbox, Values.blockJunkbox, new ItemStack(Blocks.field_150486_ae), true);
		// Upper parts and the lower stone part share solid, 3 parts of 6 quads giving 18, while
		// the lower glass part alone goes to cutout.
		assertEquals(Arrays.asList("solid junkbox/body_upper_material1 junkbox/body_upper_material2 junkbox/body_lower_material2 18 minecraft:block/chest minecraft:block/stone",
				"cutout junkbox/body_lower_material1 6 minecraft:block/glass"), draw(junkbox));
		game.setSneaking(true);
		// Held with glass and an empty second material and placed sneaking against the bottom
		// chest's east face, the chameleon draws the chest's stone and glass, not its own texture.
		game.hold(ITextured.textureStack(new ItemStack(Values.blockChameleon), glass, ItemStack.field_190927_a));
		game.use(bottom, Direction.EAST);
		game.setSneaking(false);
		assertEquals(Arrays.asList("solid 6 minecraft:block/stone", "cutout 6 minecraft:block/glass"), draw(bottom.func_177972_a(Direction.EAST)), "a chameleon cloning the chest");
		ItemStack item = ITextured.textureStack(new ItemStack(Values.blockStacking), glass, ItemStack.field_190927_a);
		// The item model of a glass-textured stacking chest bakes 36 quads whose sprites are glass
		// and spruce_planks, the latter drawn where no second material was given.
		assertEquals("36 minecraft:block/glass minecraft:block/spruce_planks", sprites(game.minecraft.func_175599_af().func_184393_a(item, null, null).func_200117_a(null, null, new Random())));
		// Glass is moved out of cutout once the model checks that need it are done.
		RenderTypeLookup.setRenderLayer(Blocks.field_150359_w, RenderType.func_228639_c_());

		// a part no model file has bakes to no quads, with one warning
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Warnings go into log, so the text can be searched for the bake failure below.
		CacheBuilder cache = new CacheBuilder(new SimpleLogger("test", Level.WARN, false, false, false, false, null, null, PropertiesUtil.getProperties(), new PrintStream(log)));
		// Each material gets a fresh sprite built from its own texture location instead of an
		// atlas entry.
		cache.preBakeSetup(new ModelBakery(), m -> new TextureAtlasSprite(m.getTextureLocation()));
		IPartData none = new IPartData()
		{
			public String getName() { return "none"; }
			public ResourceLocation getLocation() { return new ResourceLocation("multistorage", "block/none"); }
			public String getDefaultTexture() { return "minecraft:block/stone"; }
			public ModelRotation[] getRotations() { return NONE; }
		};
		// Asking twice for the same missing part must still log one warning, so the failure is
		// reported once, not on every request.
		for (int i = 0; i < 2; i++)
			assertEquals(Collections.emptyList(), cache.get("none", "default", null, "minecraft:block/stone", Arrays.asList(none)).func_200117_a(null, null, new Random()));
		// A split with limit -1 keeps trailing empty pieces, so the number of pieces minus one is
		// exactly how often the message occurs.
		assertEquals(1, log.toString().split("Unable to bake model part multistorage:block/none", -1).length - 1);

		// tile renderers (junkbox, a chameleon cloning it, a visualizer with a counted item) and the bundle renderer
		BlockPos chameleon = place(junkbox, Values.blockChameleon, glass, true);
		BlockPos visualizer = place(top, Values.blockVisualizer, glass, true);
		// Using a held item on the visualizer gives it an item to count and show, and one tick
		// passes before the client world's tiles are read.
		game.hold(new ItemStack(Items.field_151045_i));
		game.use(visualizer, Direction.UP);
		game.tick(1);
		for (BlockPos pos : new BlockPos[] { junkbox, chameleon, visualizer })
		{
			TileEntity tile = game.clientWorld.func_175625_s(pos);
			// Each tile's registered renderer draws with zero partial tick, light and overlay, and
			// must leave the matrix stack balanced.
			render(ms -> TileEntityRendererDispatcher.field_147556_a.func_147547_b(tile).func_225616_a_(tile, 0F, ms, BUFFERS, 0, 0));
		}
		// two display items of a frame with empty slots between them are both drawn
		TileEntityVisualizer shown = (TileEntityVisualizer) game.world.func_175625_s(visualizer);
		// The down-facing frame gets items in slots 0 and 3 and empty stacks in slots 1 and 2.
		shown.setDisplayItems(Direction.DOWN, new ItemStack(Items.field_151045_i), ItemStack.field_190927_a, ItemStack.field_190927_a, new ItemStack(Items.field_151043_k));
		// The item renderer keeps a list of what it draws; clearing it first leaves only this
		// render's items.
		game.minecraft.func_175599_af().drawn.clear();
		render(ms -> TileEntityRendererDispatcher.field_147556_a.func_147547_b(shown).func_225616_a_(shown, 0F, ms, BUFFERS, 0, 0));
		assertEquals(Arrays.asList(Items.field_151045_i, Items.field_151043_k), game.minecraft.func_175599_af().drawn.stream().map(ItemStack::func_77973_b).collect(Collectors.toList()));
		// A bundle of 20 items and 1 item, added to the world before its renderer draws it.
		EntityMultiStackBundle bundle = new EntityMultiStackBundle(game.world, 0.5D, 5D, 42.5D, new ItemStack(Items.field_151045_i, 20), new ItemStack(Items.field_151043_k));
		game.world.func_217376_c(bundle);
		// The renderer is made from the factory registered for the bundle's entity type.
		render(ms -> ((IRenderFactory) RenderingRegistry.getRenderFactory(Values.entityMultiItem)).createRenderFor(new EntityRendererManager()).func_225623_a_(bundle, 0F, 0F, ms, BUFFERS, 0));

		// F3: the chameleon's section of the right-hand lines names the cloned block instead
		BlockPos disguised = place(new BlockPos(8, 0, 42), Values.blockChameleon, glass, true);
		game.lookAt(disguised, Direction.UP);
		// The chameleon's section here is its name and "level: normal"; the handler must swap both
		// for the stone's name and leave the lines before and after untouched.
		ArrayList<String> right = new ArrayList<>(Arrays.asList("Targeted Block: 8, 1, 42", "multistorage:chameleon", "level: normal", "", "Targeted Fluid"));
		MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Text(new MatrixStack(), 0F, new ArrayList<>(), right));
		assertEquals(Arrays.asList("Targeted Block: 8, 1, 42", "minecraft:stone", "", "Targeted Fluid"), right);

		// wrench held with a chameleon selection pending: two boxes and a line, and the offset shown
		Item wrench = new Item(new Item.Properties());
		// A fresh item tagged forge:tools/wrench is what the highlight handler treats as a wrench.
		StandInTags.ITEMS.add("forge:tools/wrench", wrench);
		game.hold(new ItemStack(wrench));
		// The pending selection is the static EventHandler.CHAMELEON, cleared right after the
		// event so no later step sees it.
		EventHandler.CHAMELEON = disguised;
		vertices = 0;
		// Highlights top, the chest at (0, 2, 42), while the chameleon at (8, 1, 42) is pending;
		// everything drawn for the two boxes and the line goes through COUNTER.
		MinecraftForge.EVENT_BUS.post(new DrawHighlightEvent.HighlightBlock(new ActiveRenderInfo(), new BlockRayTraceResult(Vector3d.func_237489_a_(top), Direction.UP, top, false), 0F, new MatrixStack(), BUFFERS));
		EventHandler.CHAMELEON = null;
		assertEquals(50, vertices);
		// The shown offset is top minus the pending chameleon: (0, 2, 42) - (8, 1, 42) = (-8, 1,
		// 0).
		assertEquals("x:-8 y:1 z:0", game.clientPlayer.statusMessages.get(game.clientPlayer.statusMessages.size() - 1).getString());

		// a resource reload bakes the chameleon's own model again, from the new atlas
		BlockPos plain = place(new BlockPos(16, 0, 42), Values.blockChameleon, glass, false);
		// Placed without sneaking, the chameleon clones nothing and draws its own texture in
		// cutout.
		assertEquals(Arrays.asList("cutout 6 multistorage:block/chameleon"), draw(plain));
		TextureAtlasSprite old = ownSprite(plain);
		// Baking the registered models again into the game's model manager and item models must
		// yield a new sprite object, so the chameleon's model does not keep the old one.
		new ModelBakery().bakeRegistered(game.minecraft.func_175602_ab().func_175023_a(), game.minecraft.func_175599_af().models);
		assertNotSame(old, ownSprite(plain));
	}
}
