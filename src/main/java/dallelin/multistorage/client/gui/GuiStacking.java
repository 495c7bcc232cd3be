/*
 * A client-side container screen that shows hideable slots nine per row, six rows at a time, with
 * a scroll bar once there are more than 54. The scroll position currentScroll stays in 0..1 and is
 * changed by the mouse wheel or by dragging the bar during render. Each change calls moveSlots,
 * which turns it into a row offset, moves the slots in the window onto the grid and hides the
 * rest. The background uses a short layout under 28 slots and a tall one otherwise. wasClicking
 * keeps the previous frame's func_231041_ay__ result, so a drag starts only on a fresh press over
 * the thumb.
 */
package dallelin.multistorage.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Slot;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dallelin.core.client.GuiFunctions;
import dallelin.multistorage.common.inventory.ContainerStacking;
import dallelin.multistorage.common.inventory.Slots;

@OnlyIn(Dist.CLIENT)
public class GuiStacking extends ContainerScreen<ContainerStacking>
{
	private final int slotCount;
	private float currentScroll;
	private boolean isScrolling;
	private boolean wasClicking;

	public GuiStacking(ContainerStacking screenContainer, PlayerInventory inv, ITextComponent title)
	{
		super(screenContainer, inv, title);
		// slotCount is the container's slot list size less 36. It picks the panel height and
		// decides whether a scroll bar exists.
		this.slotCount = this.field_147002_h.field_75151_b.size() - 36;
		// For example, 27 slots give a height of 177 and 28 give 233.
		this.field_147000_g = this.slotCount < 28 ? 177 : 233;
		this.field_146999_f = 201;
		this.moveSlots();
	}

	private void moveSlots()
	{
		// (slotCount + 8) / 9 rounds the row count up, and six visible rows are subtracted,
		// leaving the hidden rows. These are scaled by currentScroll and rounded by + 0.5, so 81
		// slots (3 hidden rows) at 0.5 give int(2.0) = 2. With 54 or fewer slots currentScroll
		// stays 0, so the offset is 0.
		final int rowOffset = (int)(this.currentScroll * (((this.slotCount + 8) / 9) - 6) + 0.5);

		for (Slot invSlot : this.field_147002_h.field_75151_b)
		{
			// Only SlotHideable slots move or hide; any other slot keeps its place.
			if (invSlot instanceof Slots.SlotHideable)
			{
				final Slots.SlotHideable slot = (Slots.SlotHideable)invSlot;
				// Indices 0..53 are the six visible rows. With an offset of 2, slot 18 becomes
				// visible index 0 and slot 72 becomes 54, so slot 72 is hidden.
				final int visibleIndex = slot.getSlotIndex() - (rowOffset * 9);

				if (visibleIndex >= 0 && visibleIndex <= 53)
				{
					slot.setVisible(true);
					// Places slots on an 18 px grid starting at (20, 18), so index 10 lands at
					// (38, 36).
					Slots.moveSlot(slot, 20 + ((visibleIndex % 9) * 18), 18 + ((visibleIndex / 9) * 18));
				}
				else
				{
					slot.setVisible(false);
				}
			}
		}
	}

	@Override
	protected void func_230450_a_(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY)
	{
		GuiFunctions.enterDrawTextureStateWithBlend();
		this.getMinecraft().func_110434_K().func_110577_a(Textures.STACKING.get());
		// Half the size difference centres the panel, plus a fixed 9 and 7 pixel inset.
		int winLeft = (this.field_230708_k_ - this.field_146999_f) / 2 + 9;
		int winTop = (this.field_230709_l_ - this.field_147000_g) / 2 + 7;
		int ypos = 0;

		// The short layout draws a 64 px slot area and a 10 px strip. The tall one draws 128 px,
		// and ypos carries the total height to the bottom piece.
		if (this.slotCount < 28)
		{
			func_238474_b_(matrixStack, winLeft, winTop + ypos, 0, 30, 182, 64);
			ypos += 64;
			func_238474_b_(matrixStack, winLeft, winTop + ypos, 0, 148, 182, 10);
			ypos += 10;
		}
		else
		{
			// With a scroll bar, the slot area narrows from 182 to 172 and a 28 px strip holding
			// the bar is drawn at x + 172.
			final boolean scroll = this.slotCount > 54;
			func_238474_b_(matrixStack, winLeft, winTop + ypos, 0, 30, scroll ? 172 : 182, 128);

			if (scroll)
			{
				func_238474_b_(matrixStack, winLeft + 172, winTop + ypos, 182, 30, 28, 128);
				final int bar_left = this.field_147003_i + 186;
				final int bar_top = this.field_147009_r + 18;
				final int bar_bottom = bar_top + 108;
				// The thumb travels 108 - 17 = 91 px, so currentScroll 0.5 puts its top 45 px
				// below bar_top.
				final int button_top = bar_top + (int)((bar_bottom - bar_top - 17) * this.currentScroll);
				func_238474_b_(matrixStack, bar_left, button_top, 244, 241, 12, 15);
			}

			ypos += 128;
		}

		// The 98 px bottom piece is drawn after either layout, at the height ypos has reached.
		func_238474_b_(matrixStack, winLeft, winTop + ypos, 0, 158, 182, 98);
		GuiFunctions.exitDrawTextureStateWithBlend();
	}

	@Override
	protected void func_230451_b_(MatrixStack matrixStack, int mouseX, int mouseY)
	{
		// NO-OP
	}

	@Override
	public boolean func_231043_a_(double mouseX, double mouseY, double scroll)
	{
		// The wheel only acts when a scroll bar exists, which also keeps hiddenRows above zero.
		if (scroll != 0 && this.slotCount > 54)
		{
			// Each wheel notch moves 1/hiddenRows of the range, about one row. With 81 slots
			// hiddenRows is 3.
			final int hiddenRows = (this.slotCount / 9) - 6;
			// Clamping to -1..1 limits any wheel event to one notch. A positive delta lowers
			// currentScroll, moving toward row 0.
			scroll = MathHelper.func_151237_a(scroll, -1d, 1d);
			this.currentScroll = (float)(this.currentScroll - scroll / hiddenRows);
			this.currentScroll = MathHelper.func_76131_a(this.currentScroll, 0f, 1f);
			this.moveSlots();
		}

		// The event is still passed on, carrying the clamped delta when the branch ran.
		return super.func_231043_a_(mouseX, mouseY, scroll);
	}

	@Override
	public boolean func_231044_a_(double mouseX, double mouseY, int button)
	{
		// A press on the thumb is claimed here and sets the flag through func_231037_b__(true), so
		// it never reaches the slots.
		if (this.isMouseOverScrollbar(mouseX, mouseY))
		{
			this.func_231037_b__(true);
			return true;
		}

		return super.func_231044_a_(mouseX, mouseY, button);
	}

	@Override
	public boolean func_231048_c_(double mouseX, double mouseY, int button)
	{
		// On release the flag is cleared and the event consumed.
		if (this.func_231041_ay__())
		{
			this.func_231037_b__(false);
			return true;
		}

		return super.func_231048_c_(mouseX, mouseY, button);
	}

	/**
	 * The hit test covers only the 12×15 thumb, not the whole track. Its geometry must match the
	 * drawing code in func_230450_a_.
	 */
	private boolean isMouseOverScrollbar(double mouseX, double mouseY)
	{
		if (this.slotCount > 54)
		{
			final int bar_left = this.field_147003_i + 186;
			final int bar_top = this.field_147009_r + 18;
			final int bar_bottom = bar_top + 108;
			final int button_top = bar_top + (int)((bar_bottom - bar_top - 17) * this.currentScroll);
			return mouseX >= bar_left && mouseY >= button_top && mouseX < bar_left + 12 && mouseY < button_top + 15;
		}

		return false;
	}

	@Override
	public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks)
	{
		this.func_230446_a_(matrixStack);
		final boolean clicking = this.func_231041_ay__();

		// A drag begins only on the frame the press starts, and only if the thumb is under the
		// cursor.
		if (!this.wasClicking && clicking && this.isMouseOverScrollbar(mouseX, mouseY))
			this.isScrolling = this.slotCount > 54;

		if (!clicking) this.isScrolling = false;
		this.wasClicking = clicking;

		if (this.isScrolling)
		{
			// The 7.5 px is subtracted so the value is measured from the thumb's middle. For
			// example, mouseY = field_147009_r + 17 + 7.5 + 46.5 gives 0.5.
			this.currentScroll = (mouseY - (this.field_147009_r + 17) - 7.5F) / 93F;
			this.currentScroll = MathHelper.func_76131_a(this.currentScroll, 0f, 1f);
			this.moveSlots();
		}

		super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
		this.func_230459_a_(matrixStack, mouseX, mouseY);
	}
}
