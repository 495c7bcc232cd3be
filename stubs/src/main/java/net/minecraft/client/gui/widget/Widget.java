// Stand-in for Minecraft 1.16.5 (GUI widget: bounds, state and click hit test; nothing is drawn)
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.util.text.ITextComponent;

public abstract class Widget extends AbstractGui implements IGuiEventListener
{
	protected int field_230688_j_;
	protected int field_230689_k_;
	public int field_230690_l_;
	public int field_230691_m_;
	protected boolean field_230692_n_;
	public boolean field_230693_o_ = true;
	public boolean field_230694_p_ = true;

	public Widget(int x, int y, int width, int height, ITextComponent title)
	{
		this.field_230690_l_ = x;
		this.field_230691_m_ = y;
		this.field_230688_j_ = width;
		this.field_230689_k_ = height;
	}

	public int func_230998_h_()
	{
		return field_230688_j_;
	}

	public int func_238483_d_()
	{
		return field_230689_k_;
	}

	public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks)
	{
		if (!field_230694_p_) return;
		field_230692_n_ = within(mouseX, mouseY);
		func_230431_b_(matrixStack, mouseX, mouseY, partialTicks);
	}

	public void func_230431_b_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks)
	{
	}

	/**
	 * Plays nothing; Minecraft plays the button click sound through the handler.
	 */
	public void func_230988_a_(SoundHandler handler)
	{
	}

	public void func_230982_a_(double mouseX, double mouseY)
	{
	}

	protected boolean func_230992_c_(double mouseX, double mouseY)
	{
		return field_230693_o_ && field_230694_p_ && within(mouseX, mouseY);
	}

	@Override
	public boolean func_231044_a_(double mouseX, double mouseY, int button)
	{
		if (button != 0 || !func_230992_c_(mouseX, mouseY)) return false;
		func_230988_a_(Minecraft.func_71410_x().func_147118_V());
		func_230982_a_(mouseX, mouseY);
		return true;
	}

	private boolean within(double mouseX, double mouseY)
	{
		return mouseX >= field_230690_l_ && mouseY >= field_230691_m_ && mouseX < field_230690_l_ + field_230688_j_ && mouseY < field_230691_m_ + field_230689_k_;
	}
}
