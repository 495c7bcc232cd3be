// Stand-in for Minecraft 1.16.5 (the client singleton)
package net.minecraft.client;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderTypeBuffers;
import net.minecraft.client.renderer.color.BlockColors;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;

public class Minecraft
{
	// The window size screens are laid out in (a 854x480 window at GUI scale 2).
	public static final int GUI_WIDTH = 427;
	public static final int GUI_HEIGHT = 240;

	private static Minecraft instance;

	public ClientWorld field_71441_e;
	public ClientPlayerEntity field_71439_g;
	public PlayerController field_71442_b;
	public Screen field_71462_r;
	public final FontRenderer field_71466_p = new FontRenderer();
	public final GameSettings field_71474_y = new GameSettings();
	public final MouseHelper field_71417_B = new MouseHelper();

	private final TextureManager textureManager = new TextureManager();
	private final SoundHandler soundHandler = new SoundHandler();
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final BlockRendererDispatcher blockRenderer = new BlockRendererDispatcher();
	private final BlockColors blockColors = new BlockColors();
	private final ItemColors itemColors = new ItemColors();
	private final EntityRendererManager renderManager = new EntityRendererManager();
	private final RenderTypeBuffers renderTypeBuffers = new RenderTypeBuffers();

	private Minecraft()
	{
	}

	public static synchronized Minecraft func_71410_x()
	{
		if (instance == null) instance = new Minecraft();
		return instance;
	}

	public void func_147108_a(Screen screen)
	{
		field_71462_r = screen;
		// Unlike Minecraft, the old screen gets no close call, and a null screen stays null rather
		// than being replaced by a title or death screen.
		if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
	}

	public TextureManager func_110434_K()
	{
		return textureManager;
	}

	public SoundHandler func_147118_V()
	{
		return soundHandler;
	}

	public ItemRenderer func_175599_af()
	{
		return itemRenderer;
	}

	public BlockRendererDispatcher func_175602_ab()
	{
		return blockRenderer;
	}

	public EntityRendererManager func_175598_ae()
	{
		return renderManager;
	}

	public RenderTypeBuffers func_228019_au_()
	{
		return renderTypeBuffers;
	}

	public Entity func_175606_aa()
	{
		return field_71439_g;
	}

	public BlockColors func_184125_al()
	{
		return blockColors;
	}

	public ItemColors getItemColors()
	{
		return itemColors;
	}

	public boolean func_189648_am()
	{
		// Always false; Minecraft reads the player's reduced-debug flag and the matching game
		// option.
		return false;
	}
}
