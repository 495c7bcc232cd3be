/*
 * Shows a chest of any size through a fixed 4x4 grid of sixteen visible slots, plus two fill bars
 * and a reshuffle button. slotOrder maps chest slot indices to grid positions. setLayout rebuilds
 * the whole map, rerollSlot swaps out one entry, and moveSlot applies an entry to a SlotHideable
 * by placing it on the grid or hiding it. Used slots are preferred for the grid and are picked at
 * random, so with more than sixteen of them each click on a visible one can bring a hidden one
 * into its place.
 */
package dallelin.multistorage.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Slot;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dallelin.core.client.GuiFunctions;
import dallelin.multistorage.common.inventory.ContainerJunkbox;
import dallelin.multistorage.common.inventory.Slots;
import dallelin.multistorage.common.inventory.Slots.SlotHideable;

@OnlyIn(Dist.CLIENT)
public class GuiJunkbox extends ContainerScreen<ContainerJunkbox>
{
	private final Random random = new Random();
	/**
	 * Maps a chest slot index to a grid position from 0 to 15, and a chest slot with no key is
	 * hidden. It never holds more than sixteen entries, because setLayout fills exactly positions
	 * 0 to 15 and rerollSlot removes one entry for each one it adds.
	 */
	private final Map<Integer, Byte> slotOrder = new HashMap<Integer, Byte>();
	/**
	 * Holds the value of getUsedSlots() at the last setLayout; the per-frame check in
	 * func_230450_a_ compares against it.
	 */
	private int previousUsedSlotCount;

	public GuiJunkbox(ContainerJunkbox screenContainer, PlayerInventory inv, ITextComponent title)
	{
		super(screenContainer, inv, title);
		this.field_146999_f = 182;
		this.field_147000_g = 190;
		// Runs in the constructor so every SlotHideable is already placed or hidden before the
		// first frame.
		setLayout();
	}

	private void setLayout()
	{
		slotOrder.clear();
		List<Integer> usedSlots = new ArrayList<Integer>();
		List<Integer> freeSlots = new ArrayList<Integer>();

		// Chest slots go into usedSlots when func_190926_b() is false and into freeSlots
		// otherwise, each list in ascending index order.
		for (int slotId = 0; slotId < this.field_147002_h.getChestSize(); slotId++) (!this.field_147002_h.getChest().func_70301_a(slotId).func_190926_b() ? usedSlots : freeSlots).add(slotId);

		// With 3 used slots, positions 0 to 2 get those three in random order, and positions 3 to
		// 15 take the first thirteen free slots, lowest index first.
		for (byte guiSlot = 0; guiSlot < 16; guiSlot++)
		{
			if (usedSlots.isEmpty())
			{
				slotOrder.put(freeSlots.get(0), guiSlot);
				freeSlots.remove(0);
			}
			else
			{
				int pick = random.nextInt(usedSlots.size());
				slotOrder.put(usedSlots.get(pick), guiSlot);
				usedSlots.remove(pick);
			}
		}

		// A SlotHideable with no mapping is passed -1, which hides it.
		for (Slot invSlot : field_147002_h.field_75151_b)
		{
			if (invSlot instanceof SlotHideable)
			{
				SlotHideable slot = (SlotHideable) invSlot;
				int slotId = slot.getSlotIndex();
				moveSlot(slot, slotOrder.containsKey(slotId) ? slotOrder.get(slotId) : -1);
			}
		}

		// Recording the count here keeps the per-frame check from calling setLayout again until
		// the count changes.
		this.previousUsedSlotCount = this.field_147002_h.getUsedSlots();
	}

	/**
	 * Any value outside 0 to 15 hides the slot. Otherwise the grid is four wide with an 18-pixel
	 * pitch, so grid position 6 gives x = 56 + 2*18 = 92 and y = 11 + 1*18 = 29.
	 */
	private void moveSlot(SlotHideable slot, int guiSlot)
	{
		if (guiSlot < 0 || guiSlot > 15)
			slot.setVisible(false);
		else
		{
			slot.setVisible(true);
			Slots.moveSlot(slot, 56 + (guiSlot % 4) * 18, 11 + (guiSlot / 4) * 18);
		}
	}

	/**
	 * Replaces one visible slot with a hidden one at the same grid position and leaves the other
	 * fifteen where they are.
	 */
	private void rerollSlot(SlotHideable slot)
	{
		int index = slot.getSlotIndex();
		if (!slotOrder.containsKey(index)) return;

		byte guiSlot = slotOrder.get(index);
		// The clicked slot is removed before the search below, so it counts as hidden and can be
		// picked again.
		slotOrder.remove(index);
		moveSlot(slot, -1);

		List<Integer> hiddenUsedSlots = new ArrayList<Integer>();
		List<Integer> hiddenFreeSlots = new ArrayList<Integer>();

		for (int slotId = 0; slotId < this.field_147002_h.getChestSize(); slotId++)
		{
			if (!slotOrder.containsKey(slotId))
			{
				if (this.field_147002_h.getChest().func_70301_a(slotId).func_190926_b())
					hiddenFreeSlots.add(slotId);
				else if (!slotOrder.containsKey(slotId)) hiddenUsedSlots.add(slotId);
			}
		}

		// Hidden used slots take priority; a free slot is picked only when every used slot is
		// already on the grid.
		if (hiddenUsedSlots.isEmpty())
		{
			int pick = random.nextInt(hiddenFreeSlots.size());
			slotOrder.put(hiddenFreeSlots.get(pick), guiSlot);
			index = hiddenFreeSlots.get(pick);
		}
		else
		{
			int pick = random.nextInt(hiddenUsedSlots.size());
			slotOrder.put(hiddenUsedSlots.get(pick), guiSlot);
			index = hiddenUsedSlots.get(pick);
		}

		// The new entry only changes slotOrder, so the matching SlotHideable still has to be found
		// and moved; the loop stops at the first slot with that index.
		for (Slot invSlot : field_147002_h.field_75151_b)
		{
			if (invSlot instanceof SlotHideable && invSlot.getSlotIndex() == index)
			{
				moveSlot((SlotHideable) invSlot, guiSlot);
				break;
			}
		}
	}

	@Override
	public boolean func_231044_a_(double mouseX, double mouseY, int mouseButton)
	{
		boolean result = super.func_231044_a_(mouseX, mouseY, mouseButton);

		// super runs first and its result is returned unchanged; a click on the button area also
		// reshuffles the whole grid.
		if (isHovered(mouseX, mouseY, 135, 64, 17, 17)) setLayout();

		return result;
	}

	@Override
	protected void func_184098_a(Slot slot, int slotId, int clickedButton, ClickType clickType)
	{
		// Read before super so it reflects the slot as it was before the click was handled.
		boolean reroll = slot != null && slot.func_75216_d();
		super.func_184098_a(slot, slotId, clickedButton, clickType);

		if (slot != null && reroll)
		{
			if (slot instanceof SlotHideable)
			{
				// With more than sixteen used slots, only the clicked slot is swapped. At sixteen
				// or fewer, every used slot fits, so the full layout is rebuilt instead.
				if (this.field_147002_h.getUsedSlots() > 16)
					rerollSlot((SlotHideable) slot);
				else
					setLayout();
			}
			else if (func_231173_s_()) setLayout();
		}
	}

	@Override
	public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks)
	{
		this.func_230446_a_(matrixStack);
		super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
		this.func_230459_a_(matrixStack, mouseX, mouseY);
	}

	@Override
	protected void func_230450_a_(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY)
	{
		GuiFunctions.enterDrawTextureStateWithBlend();
		Minecraft.func_71410_x().func_110434_K().func_110577_a(Textures.JUNKBOX.get());

		//Background
		int ypos = 0;
		// The two pieces are 92 and 98 rows tall and stack to 190, the height set in the
		// constructor.
		this.func_238474_b_(matrixStack, this.field_147003_i, this.field_147009_r + ypos, 0, 66, 182, 92);
		ypos += 92;
		this.func_238474_b_(matrixStack, this.field_147003_i, this.field_147009_r + ypos, 0, 158, 182, 98);

		//Progress Bars
		GuiFunctions.drawTextureScaled(matrixStack, this.field_147003_i + 30, this.field_147009_r + 10, 16 * 13, 16 * 14, 16, 16, 0.5F, 1F, new int[] {});
		GuiFunctions.drawTextureScaled(matrixStack, this.field_147003_i + 41, this.field_147009_r + 10, 16 * 13, 16 * 15, 16, 16, 0.5F, 1F, new int[] {});
		// Bars are 61 pixels tall and grow upward from y 82. With getUsedSpace() at 30 of a
		// getMaxSpace() of 120, progress = (int)(0.25 * 61) = 15, drawn from y 67 using texture
		// rows 241 to 255.
		int progress = (int) ((((double) this.field_147002_h.getUsedSpace()) / this.field_147002_h.getMaxSpace()) * 61D);
		this.func_238474_b_(matrixStack, this.field_147003_i + 30, this.field_147009_r + 82 - progress, 224, 256 - progress, 8, progress);
		progress = (int) ((((double) this.field_147002_h.getUsedSlots()) / this.field_147002_h.getChestSize()) * 61D);
		this.func_238474_b_(matrixStack, this.field_147003_i + 41, this.field_147009_r + 82 - progress, 232, 256 - progress, 8, progress);
		// Drawn after both fills, over the full bar area from y 21 to y 82.
		this.func_238474_b_(matrixStack, this.field_147003_i + 30, this.field_147009_r + 21, 240, 195, 8, 61);
		this.func_238474_b_(matrixStack, this.field_147003_i + 41, this.field_147009_r + 21, 248, 195, 8, 61);

		//Button
		this.func_238474_b_(matrixStack, this.field_147003_i + 136, this.field_147009_r + 65, 192, isHovered(mouseX, mouseY, 135, 64, 17, 17) ? 240 : 224, 16, 16);
		GuiFunctions.exitDrawTextureStateWithBlend();

		// Reroll Slots
		int currentUsedSlots = this.field_147002_h.getUsedSlots();
		// Checked every frame. Up to 16 used slots all of them fit, so any change in the count
		// redoes the layout. setLayout updates previousUsedSlotCount, so this fires once per
		// change.
		if (currentUsedSlots <= 16 && currentUsedSlots != previousUsedSlotCount) setLayout();
	}

	/**
	 * Gives at most two decimals with no trailing zeros: 33.333 shows as 33.33 and 50.0 as 50.
	 */
	private final DecimalFormat decimalFormat = new DecimalFormat("0.##");

	@Override
	protected void func_230451_b_(MatrixStack matrixStack, int mouseX, int mouseY)
	{
		List<ITextComponent> text = new ArrayList<ITextComponent>();

		// These rectangles match the two bars drawn at x 30 and x 41, y 21, 8 by 61.
		if (isHovered(mouseX, mouseY, 30, 21, 8, 61))
		{
			double progress = (((double) this.field_147002_h.getUsedSpace()) / this.field_147002_h.getMaxSpace()) * 100D;
			text.add(new TranslationTextComponent("gui.multistorage.junkbox.status.space"));
			// Shows as the percentage followed by the raw amount, for example "25% [30]".
			text.add(new StringTextComponent(String.format("%s%% [%d]", decimalFormat.format(progress), this.field_147002_h.getUsedSpace())));
		}
		else if (isHovered(mouseX, mouseY, 41, 21, 8, 61))
		{
			text.add(new TranslationTextComponent("gui.multistorage.junkbox.status.slots"));
			text.add(new StringTextComponent(this.field_147002_h.getUsedSlots() + " / " + this.field_147002_h.getChestSize()));
		}

		if (!text.isEmpty()) this.func_243308_b(matrixStack, text, mouseX - this.field_147003_i, mouseY - this.field_147009_r);
	}

	/**
	 * The offsets are added to (field_230708_k_ - field_146999_f) / 2 and the matching vertical
	 * term, and the comparisons are strict. So with field_230708_k_ = 400 the reshuffle area has
	 * left = 109 + 135 = 244 and reacts on x 245 to 260, the 16 pixels where the button is drawn
	 * at offset 136.
	 */
	private boolean isHovered(double mX, double mY, int wX, int wY, int width, int height)
	{
		int left = (this.field_230708_k_ - this.field_146999_f) / 2 + wX;
		int top = (this.field_230709_l_ - this.field_147000_g) / 2 + wY;
		return mX > left && mY > top && mX < left + width && mY < top + height;
	}
}
