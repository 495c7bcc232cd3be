/*
 * Client-only screen for the chameleon container with two states: a normal view of the item slots
 * and an edit mode that hides those slots and edits an X, Y and Z offset from the block to a
 * cloned position. editMode holds the state and posShift the offsets; enableButtons is the single
 * switch between states. It toggles which buttons are shown and, on entering edit mode, loads the
 * offsets from the tile's current cloned position. Add and subtract buttons step one axis within
 * -8 to 8, right clicks reset values to 0, and OK sends the tile position with the offsets in a
 * PacketChameleon before leaving edit mode.
 */
package dallelin.multistorage.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Slot;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

import dallelin.core.client.GuiFunctions;
import dallelin.core.client.gui.ButtonIcon;
import dallelin.multistorage.common.inventory.ContainerChameleon;
import dallelin.multistorage.common.inventory.Slots;
import dallelin.multistorage.common.network.NetworkHandler;
import dallelin.multistorage.common.network.PacketChameleon;

@OnlyIn(Dist.CLIENT)
public class GuiChameleon extends ContainerScreen<ContainerChameleon>
{
	/**
	 * Number of container slots besides the 36 player inventory slots; the background layout
	 * depends on it.
	 */
	private final int slotCount;
	private boolean editMode;
	/**
	 * Offsets along X, Y and Z, in that order, as shown and sent in edit mode.
	 */
	private final byte[] posShift = { 0, 0, 0 };

	public GuiChameleon(ContainerChameleon screenContainer, PlayerInventory playerInv, ITextComponent title)
	{
		super(screenContainer, playerInv, title);
		this.slotCount = screenContainer.field_75151_b.size() - 36;
		this.field_146999_f = 182;
		this.field_147000_g = 195;
	}

	public void func_231160_c_()
	{
		super.func_231160_c_();
		// Drops whatever widgets the base init added so only the nine buttons below exist.
		this.field_230710_m_.clear();

		this.func_230480_a_(new GuiButton(0, this.field_147003_i + 3, this.field_147009_r + 82, 16, 16, ButtonType.EDIT));
		this.func_230480_a_(new GuiButton(1, this.field_147003_i + 39, this.field_147009_r + 68, 12, 12, ButtonType.CANCEL));
		this.func_230480_a_(new GuiButton(2, this.field_147003_i + 131, this.field_147009_r + 68, 12, 12, ButtonType.OK));
		this.func_230480_a_(new GuiButton(3, this.field_147003_i + 59, this.field_147009_r + 22, 12, 12, ButtonType.ADD));
		this.func_230480_a_(new GuiButton(4, this.field_147003_i + 85, this.field_147009_r + 22, 12, 12, ButtonType.ADD));
		this.func_230480_a_(new GuiButton(5, this.field_147003_i + 111, this.field_147009_r + 22, 12, 12, ButtonType.ADD));
		this.func_230480_a_(new GuiButton(6, this.field_147003_i + 59, this.field_147009_r + 54, 12, 12, ButtonType.SUBTRACT));
		this.func_230480_a_(new GuiButton(7, this.field_147003_i + 85, this.field_147009_r + 54, 12, 12, ButtonType.SUBTRACT));
		this.func_230480_a_(new GuiButton(8, this.field_147003_i + 111, this.field_147009_r + 54, 12, 12, ButtonType.SUBTRACT));

		// The screen always opens in normal mode.
		this.enableButtons(false);
	}

	private void enableButtons(boolean enable)
	{
		this.editMode = enable;

		for (Widget button : this.field_230710_m_)
		{
			if (button instanceof GuiButton)
			{
				// The edit button (id 0) is shown and active only outside edit mode, and every
				// other button only inside it. For example, when enabling, id 0 gives true !=
				// true, which is false.
				button.field_230693_o_ = (((GuiButton)button).id == 0) != enable;
				button.field_230694_p_ = button.field_230693_o_;
			}
		}

		for (Slot invSlot : this.field_147002_h.field_75151_b)
		{
			if (invSlot instanceof Slots.SlotHideable)
			{
				Slots.SlotHideable slot = (Slots.SlotHideable)invSlot;
				// Slots are hidden while editing so they do not overlap the offset controls.
				slot.setVisible(!enable);
			}
		}

		if (enable)
		{
			BlockPos tilePos = this.field_147002_h.getTile().func_174877_v();
			BlockPos clonedPos = this.field_147002_h.getTile().getClonedPos();

			// Offsets are the cloned position minus the tile position per axis, cast to byte, so
			// only differences from -128 to 127 survive unchanged.
			this.posShift[0] = (byte)(clonedPos.func_177958_n() - tilePos.func_177958_n());
			this.posShift[1] = (byte)(clonedPos.func_177956_o() - tilePos.func_177956_o());
			this.posShift[2] = (byte)(clonedPos.func_177952_p() - tilePos.func_177952_p());
		}
	}

	@Override
	public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks)
	{
		// Dims the background first and draws tooltips last, over everything else.
		this.func_230446_a_(matrixStack);
		super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
		this.func_230459_a_(matrixStack, mouseX, mouseY);
	}

	@Override
	protected void func_230450_a_(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY)
	{
		GuiFunctions.enterDrawTextureStateWithBlend();
		Minecraft.func_71410_x().func_110434_K().func_110577_a(Textures.CHAMELEON.get());
		int winLeft = (this.field_230708_k_ - this.field_146999_f) / 2;
		int winTop = (this.field_230709_l_ - this.field_147000_g) / 2;

		if (editMode)
		{
			// The edit panel replaces the slot background with a single 128-pixel-wide piece.
			this.func_238474_b_(matrixStack, winLeft + 27, winTop, 27, 66, 128, 92);
		}
		else
		{
			// Exactly 12 slots use one 74-pixel strip. Otherwise the strips are built from left to
			// right: with 24 slots, 64-pixel pieces go at x 27 and 91, ending at 155. With more
			// than 24, they start at x 0 and a 54-pixel middle piece is inserted, giving 0, 64 and
			// 118 and filling all 182 pixels.
			if (slotCount == 12)
			{
				this.func_238474_b_(matrixStack, winLeft + 54, winTop, 182, 66, 74, 92);
			}
			else
			{
				int left = slotCount > 24 ? 0 : 27;

				this.func_238474_b_(matrixStack, winLeft + left, winTop, 182, 66, 64, 92);
				left += 64;

				if (slotCount > 24)
				{
					this.func_238474_b_(matrixStack, winLeft + left, winTop, 192, 66, 54, 92);
					left += 54;
				}

				this.func_238474_b_(matrixStack, winLeft + left, winTop, 192, 66, 64, 92);
			}
		}

		// The player inventory background sits under the upper area, 92 pixels down.
		this.func_238474_b_(matrixStack, winLeft, winTop + 92, 0, 158, 182, 98);

		GuiFunctions.exitDrawTextureStateWithBlend();
	}

	@Override
	protected void func_230451_b_(MatrixStack matrixStack, int mouseX, int mouseY)
	{
		if (this.editMode)
		{
			// Coordinates here are relative to the panel, and each value is centred over its
			// column, at add button x plus half its 12-pixel width.
			this.func_238471_a_(matrixStack, this.field_230712_o_, "X:" + this.posShift[0], 65, 40, 0xFFFFFFFF);
			this.func_238471_a_(matrixStack, this.field_230712_o_, "Y:" + this.posShift[1], 91, 40, 0xFFFFFFFF);
			this.func_238471_a_(matrixStack, this.field_230712_o_, "Z:" + this.posShift[2], 117, 40, 0xFFFFFFFF);
		}
	}

	@Override
	public boolean func_231044_a_(double mouseX, double mouseY, int button)
	{
		// In edit mode, a right or middle click on the value strip (x 54 to 128, y 36 to 52)
		// resets values. Middle click zeroes all three. Right click zeroes only the column under
		// the cursor, so x 90 falls between 78 and 104 and resets Y. Both are consumed.
		if (this.editMode && (button == 1 || button == 2))
		{
			double mX = mouseX - (this.field_230708_k_ - this.field_146999_f) / 2D;
			double mY = mouseY - (this.field_230709_l_ - this.field_147000_g) / 2D;

			if (mX >= 54 && mX <= 128 && mY >= 36 && mY <= 52)
			{
				if (button == 2)
				{
					this.posShift[0] = this.posShift[1] = this.posShift[2] = 0;
				}
				else
				{
					this.posShift[mX > 104 ? 2 : mX > 78 ? 1 : 0] = 0;
				}

				return true;
			}
		}

		return super.func_231044_a_(mouseX, mouseY, button);
	}

	@Override
	public boolean func_231046_a_(int keyCode, int scanCode, int modifiers)
	{
		// Escape in edit mode only leaves edit mode, discarding the unsent offsets, and the key is
		// consumed.
		if (this.editMode && keyCode == GLFW.GLFW_KEY_ESCAPE)
		{
			this.enableButtons(false);
			return true;
		}

		return super.func_231046_a_(keyCode, scanCode, modifiers);
	}

	/**
	 * Returns false only while editing; paired with the escape handling in the key handler above.
	 */
	public boolean func_231178_ax__()
	{
		return !this.editMode;
	}

	private class GuiButton extends ButtonIcon
	{
		/**
		 * Button ids: 0 edit, 1 cancel, 2 OK, 3 to 5 add to X, Y, Z, and 6 to 8 subtract from X,
		 * Y, Z.
		 */
		private final int id;

		GuiButton(int id, int x, int y, int width, int height, ButtonType type)
		{
			super(x, y, width, height, Textures.CHAMELEON.get(), type.normal, type.hover, type.pressed);
			this.id = id;
		}

		public boolean func_231044_a_(double mouseX, double mouseY, int button)
		{
			// Reacts to left and right clicks inside the button and plays the click sound before
			// acting.
			if (this.func_230992_c_(mouseX, mouseY) && (button == 0 || button == 1))
			{
				this.func_230988_a_(Minecraft.func_71410_x().func_147118_V());

				// Outside edit mode a click is consumed whichever button it hits, but only the
				// edit button switches modes.
				if (!editMode)
				{
					if (this.id == 0)
					{
						GuiChameleon.this.enableButtons(true);
					}

					return true;
				}

				if (this.id == 1)
					GuiChameleon.this.enableButtons(false);
				else if (this.id == 2)
				{
					// Sends the tile's position together with the offset array, then returns to
					// normal mode.
					NetworkHandler.sendToServer(new PacketChameleon(GuiChameleon.this.field_147002_h.getTile().func_174877_v(), posShift));
					GuiChameleon.this.enableButtons(false);
				}
				else if (this.id > 2 && this.id < 6)
				{
					// The axis is the id minus 3, so id 4 adjusts Y; a right click zeroes it, and
					// a left click adds 1 up to a cap of 8.
					int axis = id - 3;

					if (button == 1)
						posShift[axis] = 0;
					else if (posShift[axis] < 8)
						posShift[axis]++;
				}
				else if (this.id > 5 && this.id < 9)
				{
					// Same as the add case, with ids 6 to 8 mapping to X, Y and Z and a floor of
					// -8.
					int axis = id - 6;

					if (button == 1)
						posShift[axis] = 0;
					else if (posShift[axis] > -8)
						posShift[axis]--;
				}

				return true;
			}

			return false;
		}
	}

	private enum ButtonType
	{
		/**
		 * Each type lists texture u, v pairs for its normal, hover and pressed frames. The rows
		 * step down by the button height: 16 for the 16-pixel edit button and 12 for the 12-pixel
		 * ones.
		 */
		EDIT(new int[] { 240, 208 }, new int[] { 240, 224 }, new int[] { 240, 240 }),
		ADD(new int[] { 228, 220 }, new int[] { 228, 232 }, new int[] { 228, 244 }),
		SUBTRACT(new int[] { 216, 220 }, new int[] { 216, 232 }, new int[] { 216, 244 }),
		OK(new int[] { 204, 220 }, new int[] { 204, 232 }, new int[] { 204, 244 }),
		CANCEL(new int[] { 192, 220 }, new int[] { 192, 232 }, new int[] { 192, 244 });

		private final int[] normal, hover, pressed;

		ButtonType(int[] normal, int[] hover, int[] pressed)
		{
			this.normal = normal;
			this.hover = hover;
			this.pressed = pressed;
		}
	}
}
