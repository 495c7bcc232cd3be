/*
 * Builds a clickable icon button. A click inside it plays the press sound and runs an optional
 * action. Each frame it picks one of three {u, v} regions of its texture by hover and the held
 * left mouse button, and draws that region at the button's own size.
 */
package dallelin.core.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.button.AbstractButton;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dallelin.core.client.GuiFunctions;

/**
 * A button drawn from one texture, with a {u, v} region each for normal, hovered and pressed.
 */
@OnlyIn(Dist.CLIENT)
public class ButtonIcon extends AbstractButton
{
	private final ResourceLocation texture;
	/**
	 * Each array is {u, v}; only the first two entries are read, and the region drawn is the
	 * button's width by height.
	 */
	private final int[] normal, hover, pressed;
	private final Runnable action;

	public ButtonIcon(int x, int y, int width, int height, ResourceLocation texture, int[] normal, int[] hover, int[] pressed)
	{
		// Without an action a press does nothing beyond the click sound.
		this(x, y, width, height, texture, normal, hover, pressed, null);
	}

	public ButtonIcon(int x, int y, int width, int height, ResourceLocation texture, int[] normal, int[] hover, int[] pressed, Runnable action)
	{
		super(x, y, width, height, StringTextComponent.field_240750_d_);
		this.texture = texture;
		this.normal = normal;
		this.hover = hover;
		this.pressed = pressed;
		this.action = action;
	}

	@Override
	public void func_230930_b_()
	{
		if (action != null) action.run();
	}

	/**
	 * A left click inside an active, visible button presses it.
	 */
	@Override
	public boolean func_231044_a_(double mouseX, double mouseY, int button)
	{
		// Any other mouse button, a miss, or an inactive or hidden button returns false and leaves
		// the click to the caller.
		if (!this.field_230693_o_ || !this.field_230694_p_ || button != 0 || !this.func_230992_c_(mouseX, mouseY)) return false;
		this.func_230988_a_(Minecraft.func_71410_x().func_147118_V());
		this.func_230930_b_();
		return true;
	}

	@Override
	public void func_230431_b_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks)
	{
		Minecraft minecraft = Minecraft.func_71410_x();
		// Hover is worked out from the bounds every frame, with the right and bottom edges
		// excluded: a 16 px button at x 100 covers mouse x 100 to 115.
		this.field_230692_n_ = mouseX >= this.field_230690_l_ && mouseY >= this.field_230691_m_ && mouseX < this.field_230690_l_ + this.field_230688_j_ && mouseY < this.field_230691_m_ + this.field_230689_k_;
		// The pressed region shows only while the button is hovered and the left mouse button is
		// held, even if the press began elsewhere.
		int[] uv = !this.field_230692_n_ ? normal : minecraft.field_71417_B.func_198030_b() ? pressed : hover;
		minecraft.func_110434_K().func_110577_a(texture);
		GuiFunctions.enterDrawTextureStateWithBlend();
		this.func_238474_b_(matrixStack, this.field_230690_l_, this.field_230691_m_, uv[0], uv[1], this.field_230688_j_, this.field_230689_k_);
		GuiFunctions.exitDrawTextureStateWithBlend();
	}
}
