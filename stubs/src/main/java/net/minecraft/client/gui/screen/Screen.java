// Stand-in for Minecraft 1.16.5 (GUI screen: layout, widgets and input dispatch; nothing is drawn)
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

public abstract class Screen extends AbstractGui implements IGuiEventListener
{
	// Host: the shift key state read by func_231173_s_.
	public static boolean shiftDown;

	protected final List<IGuiEventListener> field_230705_e_ = new ArrayList<>();
	protected final List<Widget> field_230710_m_ = new ArrayList<>();
	public Minecraft field_230706_i_;
	public int field_230708_k_;
	public int field_230709_l_;
	protected FontRenderer field_230712_o_;
	private IGuiEventListener focused;
	private boolean dragging;

	/**
	 * The title is dropped here; Minecraft keeps it in the screen.
	 */
	protected Screen(ITextComponent title)
	{
	}

	// Host: called when the screen is shown; lays the screen out again from scratch.
	public void init(Minecraft minecraft, int width, int height)
	{
		this.field_230706_i_ = minecraft;
		this.field_230712_o_ = minecraft.field_71466_p;
		this.field_230708_k_ = width;
		this.field_230709_l_ = height;
		this.field_230710_m_.clear();
		this.field_230705_e_.clear();
		this.focused = null;
		this.func_231160_c_();
	}

	protected void func_231160_c_()
	{
	}

	public Minecraft getMinecraft()
	{
		return field_230706_i_;
	}

	public static boolean func_231173_s_()
	{
		return shiftDown;
	}

	protected <T extends Widget> T func_230480_a_(T button)
	{
		field_230710_m_.add(button);
		field_230705_e_.add(button);
		return button;
	}

	public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks)
	{
		for (Widget button : new ArrayList<>(field_230710_m_)) button.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
	}

	public void func_230446_a_(MatrixStack matrixStack)
	{
	}

	public void func_243308_b(MatrixStack matrixStack, List<ITextComponent> lines, int x, int y)
	{
	}

	public boolean func_231178_ax__()
	{
		return true;
	}

	// Host: closes the screen, as Escape does.
	public void onClose()
	{
		Minecraft minecraft = field_230706_i_ != null ? field_230706_i_ : Minecraft.func_71410_x();
		// Clears the shown screen only when it is this one; Minecraft's onClose clears it
		// unconditionally.
		if (minecraft.field_71462_r == this) minecraft.func_147108_a(null);
	}

	public boolean func_231041_ay__()
	{
		return dragging;
	}

	public void func_231037_b__(boolean dragging)
	{
		this.dragging = dragging;
	}

	@Override
	public boolean func_231044_a_(double mouseX, double mouseY, int button)
	{
		for (IGuiEventListener listener : new ArrayList<>(field_230705_e_))
		{
			if (listener.func_231044_a_(mouseX, mouseY, button))
			{
				focused = listener;
				if (button == 0) func_231037_b__(true);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean func_231048_c_(double mouseX, double mouseY, int button)
	{
		func_231037_b__(false);
		// Offers the release to every child in turn; Minecraft offers it only to the child under
		// the mouse.
		for (IGuiEventListener listener : new ArrayList<>(field_230705_e_)) if (listener.func_231048_c_(mouseX, mouseY, button)) return true;
		return false;
	}

	@Override
	public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY)
	{
		return focused != null && dragging && button == 0 && focused.func_231045_a_(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	public boolean func_231043_a_(double mouseX, double mouseY, double delta)
	{
		// Every child is offered the scroll, not only the one under the mouse as in Minecraft.
		for (IGuiEventListener listener : new ArrayList<>(field_230705_e_)) if (listener.func_231043_a_(mouseX, mouseY, delta)) return true;
		return false;
	}

	@Override
	public boolean func_231046_a_(int keyCode, int scanCode, int modifiers)
	{
		// 256 is the Escape key.
		if (keyCode == 256 && func_231178_ax__())
		{
			onClose();
			return true;
		}
		// Tab does not move focus here, unlike Minecraft.
		return focused != null && focused.func_231046_a_(keyCode, scanCode, modifiers);
	}
}
