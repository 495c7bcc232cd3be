// Stand-in for Minecraft 1.16.5 (button: a click presses it)
package net.minecraft.client.gui.widget.button;

import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

public abstract class AbstractButton extends Widget
{
	public AbstractButton(int x, int y, int width, int height, ITextComponent title)
	{
		super(x, y, width, height, title);
	}

	/**
	 * Enter and Space don't press it, unlike Minecraft.
	 */
	public abstract void func_230930_b_();

	@Override
	public void func_230982_a_(double mouseX, double mouseY)
	{
		func_230930_b_();
	}
}
