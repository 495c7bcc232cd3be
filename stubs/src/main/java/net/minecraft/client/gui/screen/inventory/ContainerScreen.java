// Stand-in for Minecraft 1.16.5 (container screen: panel layout, slot hit test and slot clicks)
package net.minecraft.client.gui.screen.inventory;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.util.text.ITextComponent;

public abstract class ContainerScreen<T extends Container> extends Screen
{
	protected final T field_147002_h;
	protected int field_146999_f = 176;
	protected int field_147000_g = 166;
	protected int field_147003_i;
	protected int field_147009_r;

	public ContainerScreen(T container, PlayerInventory inv, ITextComponent title)
	{
		super(title);
		this.field_147002_h = container;
	}

	public T getContainer()
	{
		return field_147002_h;
	}

	@Override
	protected void func_231160_c_()
	{
		super.func_231160_c_();
		this.field_147003_i = (this.field_230708_k_ - this.field_146999_f) / 2;
		this.field_147009_r = (this.field_230709_l_ - this.field_147000_g) / 2;
	}

	@Override
	public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks)
	{
		this.func_230450_a_(matrixStack, partialTicks, mouseX, mouseY);
		super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
		this.func_230451_b_(matrixStack, mouseX, mouseY);
	}

	protected abstract void func_230450_a_(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY);

	protected void func_230451_b_(MatrixStack matrixStack, int mouseX, int mouseY)
	{
	}

	protected void func_230459_a_(MatrixStack matrixStack, int mouseX, int mouseY)
	{
	}

	// Host: the enabled slot under the mouse, or null. A slot covers 16x16 px plus a 1 px rim.
	public Slot getSlotAt(double mouseX, double mouseY)
	{
		for (Slot slot : field_147002_h.field_75151_b)
		{
			double x = mouseX - field_147003_i - slot.field_75223_e;
			double y = mouseY - field_147009_r - slot.field_75221_f;
			if (slot.func_111238_b() && x >= -1 && x < 17 && y >= -1 && y < 17) return slot;
		}
		return null;
	}

	@Override
	public boolean func_231044_a_(double mouseX, double mouseY, int button)
	{
		if (super.func_231044_a_(mouseX, mouseY, button)) return true;
		Slot slot = getSlotAt(mouseX, mouseY);
		// A click on no slot does nothing here; Minecraft throws the held stack away through slot
		// -999 when the click is outside the panel.
		if (slot == null) return false;
		// Only PICKUP or QUICK_MOVE is sent; Minecraft also handles drag splitting, double clicks
		// and number keys.
		this.func_184098_a(slot, field_147002_h.field_75151_b.indexOf(slot), button, func_231173_s_() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
		return true;
	}

	protected void func_184098_a(Slot slot, int slotId, int button, ClickType type)
	{
		if (slot != null) slotId = field_147002_h.field_75151_b.indexOf(slot);
		Minecraft minecraft = Minecraft.func_71410_x();
		if (minecraft.field_71442_b != null) minecraft.field_71442_b.func_187098_a(field_147002_h.field_75152_c, slotId, button, type, minecraft.field_71439_g);
	}
}
