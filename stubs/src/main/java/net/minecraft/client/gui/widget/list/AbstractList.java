// Stand-in for Minecraft 1.16.5 (scrolling list: bounds, header height and scroll maths; nothing is drawn)
package net.minecraft.client.gui.widget.list;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.renderer.Tessellator;

public abstract class AbstractList<E> extends AbstractGui implements IGuiEventListener
{
	public int field_230672_i_;
	public int field_230673_j_;
	public int field_230674_k_;
	public int field_230675_l_;
	private boolean renderHeader;
	private int headerHeight;
	private double scrollAmount;
	private boolean scrolling;

	// The list spans x 0..width and y top..bottom; move it by setting the four edge fields.
	public AbstractList(Minecraft minecraft, int width, int height, int top, int bottom)
	{
		this.field_230672_i_ = top;
		this.field_230673_j_ = bottom;
		this.field_230675_l_ = 0;
		this.field_230674_k_ = width;
	}

	public void func_230944_a_(boolean enable, int headerHeight)
	{
		this.renderHeader = enable;
		this.headerHeight = enable ? headerHeight : 0;
	}

	protected void func_230448_a_(MatrixStack matrixStack, int x, int y, Tessellator tess)
	{
	}

	public int getTop()
	{
		return field_230672_i_;
	}

	public int getBottom()
	{
		return field_230673_j_;
	}

	// The content is the header alone; it scrolls by as much as sticks out below the list.
	public int getMaxScroll()
	{
		return Math.max(0, headerHeight + 4 - (field_230673_j_ - field_230672_i_));
	}

	public void setScrollAmount(double amount)
	{
		scrollAmount = Math.max(0, Math.min(amount, getMaxScroll()));
	}

	public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks)
	{
		if (renderHeader) func_230448_a_(matrixStack, field_230675_l_, field_230672_i_ + 4 - (int) scrollAmount, Tessellator.getInstance());
	}

	public boolean isMouseOver(double mouseX, double mouseY)
	{
		return mouseX >= field_230675_l_ && mouseX <= field_230674_k_ && mouseY >= field_230672_i_ && mouseY <= field_230673_j_;
	}

	// A left press on the 6 px strip at the right edge grabs the scroll bar.
	@Override
	public boolean func_231044_a_(double mouseX, double mouseY, int button)
	{
		// The bar is the rightmost 6 px here; Minecraft places it at width / 2 + 124.
		scrolling = button == 0 && isMouseOver(mouseX, mouseY) && mouseX >= field_230674_k_ - 6;
		return scrolling;
	}

	@Override
	public boolean func_231048_c_(double mouseX, double mouseY, int button)
	{
		scrolling = false;
		return false;
	}

	// Dragging the bar over the list's height moves through the whole content.
	@Override
	public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY)
	{
		if (!scrolling || button != 0) return false;
		// Scales the drag by max scroll over list height; Minecraft divides by the track left
		// beside the bar and jumps to either end when the mouse leaves the list.
		setScrollAmount(scrollAmount + dragY * Math.max(1, getMaxScroll()) / Math.max(1, field_230673_j_ - field_230672_i_));
		return true;
	}

	// One notch scrolls half a text row (9 px).
	@Override
	public boolean func_231043_a_(double mouseX, double mouseY, double delta)
	{
		if (!isMouseOver(mouseX, mouseY)) return false;
		setScrollAmount(scrollAmount - delta * 4.5D);
		return true;
	}
}
