/*
 * Client-only screen for the assembler container, built on a sided-container base that switches
 * among normal, info and config drawing modes. Two arrow buttons cycle the container's output
 * option index with wrap-around and send the new index to the server as a container button click
 * instead of changing it locally. All drawing binds the assembler texture and copies regions from
 * it: drawCommon paints the top 98-pixel half used by every mode, and drawNormal adds the lower
 * half plus a 3D preview of the assembler's display entity. drawGuide, drawInfo and drawGuideText
 * overlay tinted regions and roman-numeral labels whose colours match the colour codes in the info
 * box lines.
 */
package dallelin.multistorage.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.AbstractButton;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.item.Item;
import net.minecraft.util.Direction;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dallelin.core.client.GuiFunctions;
import dallelin.core.client.Localization;
import dallelin.core.client.gui.EntityGuiItem;
import dallelin.core.client.gui.GuiSidedContainer;
import dallelin.multistorage.common.inventory.ContainerAssembler;
import dallelin.multistorage.common.item.ItemUpgrade;
import dallelin.multistorage.common.misc.EnumAssemblerOption;

@OnlyIn(Dist.CLIENT)
public class GuiAssembler extends GuiSidedContainer<ContainerAssembler>
{
	public GuiAssembler(ContainerAssembler screenContainer, PlayerInventory inv, ITextComponent title)
	{
		super(screenContainer, false, inv, title);
		// Panel size is 182 by 194 pixels; the base screen centres the panel from these values.
		this.field_146999_f = 182;
		this.field_147000_g = 194;
		// Four inventory names, in the order basic, deconstruction, output and storage;
		// renderFaceButton gives side indices 0 to 3 their own colours.
		this.invNames = new String[] { "gui.multistorage.assembler.basic", "gui.multistorage.assembler.decon", "gui.multistorage.assembler.output", "gui.multistorage.assembler.storage" };
	}

	protected List<String> getInfoBoxText()
	{
		List<String> lines = new ArrayList<>();
		lines.add("\u00A79I:\u00A7r " + Localization.get("gui.multistorage.assembler.slot.storage.info"));
		lines.add(null);
		lines.add("\u00A7eII:\u00A7r " + Localization.get("gui.multistorage.assembler.slot.craft.info"));
		lines.add(null);
		lines.add("\u00A71III:\u00A7r " + Localization.get("gui.multistorage.assembler.slot.decon.info"));
		lines.add(null);
		lines.add("\u00A76IV:\u00A7r " + Localization.get("gui.multistorage.assembler.slot.buffer.info"));
		lines.add(null);
		lines.add("\u00A73V:\u00A7r " + Localization.get("gui.multistorage.assembler.slot.material.info"));
		lines.add(null);
		lines.add("\u00A7aVI:\u00A7r " + Localization.get("gui.multistorage.assembler.button.select.info"));
		lines.add(null);
		lines.add("\u00A72VII:\u00A7r " + Localization.get("gui.multistorage.assembler.preview.info"));
		return lines;
	}

	public void initSidedContainer()
	{
		// Both arrows are 6 by 42 pixels and sit exactly where drawGuide paints their resting
		// frames; the left one steps the index by -1 and the right one by +1.
		this.field_230710_m_.add(new ButtonIndex(this.field_147003_i + 35, this.field_147009_r + 16, -1));
		this.field_230710_m_.add(new ButtonIndex(this.field_147003_i + 87, this.field_147009_r + 16, 1));
	}

	private void drawCommon(MatrixStack matrixStack)
	{
		// Copies the 182 by 98 region at texture row 60 onto the panel's top left corner; the
		// three draw modes all start with it.
		this.func_238474_b_(matrixStack, this.field_147003_i, this.field_147009_r, 0, 60, 182, 98);
	}

	private void bindTexture()
	{
		this.field_230706_i_.func_110434_K().func_110577_a(Textures.ASSEMBLER.get());
	}

	@Override
	protected void drawNormal(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY)
	{
		this.bindTexture();
		GuiFunctions.enterDrawTextureStateWithBlend();
		this.drawCommon(matrixStack);
		// The lower half comes from texture row 158 and is placed 98 pixels down, directly under
		// drawCommon's region.
		this.func_238474_b_(matrixStack, this.field_147003_i, this.field_147009_r + 98, 0, 158, 182, 98);
		GuiFunctions.exitDrawTextureStateWithBlend();

		// The preview entity can be null, in which case only the background is drawn.
		EntityGuiItem guiItem = this.field_147002_h.assembler.getEntity();

		if (guiItem != null)
		{
			Item item = guiItem.func_92059_d().func_77973_b();

			// Upgrade items are drawn 8 pixels higher (y 59 instead of 67) and with 95 instead of
			// 100 in the last three arguments; every other argument is the same for both cases.
			if (item instanceof ItemUpgrade) guiItem.render(this.getMinecraft(), true, 175F, 0F, 0F, this.field_147003_i + 64, this.field_147009_r + 59, 50F, -95, 95, 95);
			else guiItem.render(this.getMinecraft(), true, 175F, 0F, 0F, this.field_147003_i + 64, this.field_147009_r + 67, 50F, -100, 100, 100);
		}
	}

	private void drawGuide(MatrixStack matrixStack)
	{
		// These are the arrow buttons' resting frames, at texture x 220 for the left arrow and 220
		// + 18 = 238 for the right, the same frames ButtonIndex draws when not hovered.
		this.func_238474_b_(matrixStack, this.field_147003_i + 35, this.field_147009_r + 16, 220, 214, 6, 42);
		this.func_238474_b_(matrixStack, this.field_147003_i + 87, this.field_147009_r + 16, 238, 214, 6, 42);

		this.func_238467_a_(matrixStack, this.field_147003_i + 10, this.field_147009_r + 70, this.field_147003_i + 172, this.field_147009_r + 88, 0x805555FF);
		this.func_238467_a_(matrixStack, this.field_147003_i + 120, this.field_147009_r + 26, this.field_147003_i + 142, this.field_147009_r + 48, 0x80FFFF55);
		this.func_238467_a_(matrixStack, this.field_147003_i + 154, this.field_147009_r + 42, this.field_147003_i + 172, this.field_147009_r + 59, 0x800000AA);
		this.func_238467_a_(matrixStack, this.field_147003_i + 145, this.field_147009_r + 15, this.field_147003_i + 163, this.field_147009_r + 33, 0x80FFAA00);
	}

	private void drawGuideText(MatrixStack matrixStack, boolean info)
	{
		// Each label is centred inside its region, for example II at x 131, the middle of the 120
		// to 142 yellow square.
		this.func_238471_a_(matrixStack, this.field_230712_o_, "I", this.field_147003_i + 91, this.field_147009_r + 75, 0xFFffFFff);
		this.func_238471_a_(matrixStack, this.field_230712_o_, "II", this.field_147003_i + 131, this.field_147009_r + 33, 0xFFffFFff);
		this.func_238471_a_(matrixStack, this.field_230712_o_, "III", this.field_147003_i + 163, this.field_147009_r + 46, 0xFFffFFff);
		this.func_238471_a_(matrixStack, this.field_230712_o_, "IV", this.field_147003_i + 154, this.field_147009_r + 20, 0xFFffFFff);

		// Labels V to VII refer to regions that only drawInfo fills, so the config view leaves
		// them out.
		if (info)
		{
			this.func_238471_a_(matrixStack, this.field_230712_o_, "V", this.field_147003_i + 19, this.field_147009_r + 33, 0xFFffFFff);
			this.func_238471_a_(matrixStack, this.field_230712_o_, "VI", this.field_147003_i + 64, this.field_147009_r + 6, 0xFFffFFff);
			this.func_238471_a_(matrixStack, this.field_230712_o_, "VII", this.field_147003_i + 64, this.field_147009_r + 33, 0xFFffFFff);
		}
	}

	@Override
	protected void drawInfo(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY)
	{
		this.bindTexture();
		GuiFunctions.enterDrawTextureStateWithBlend();
		this.drawCommon(matrixStack);
		this.drawGuide(matrixStack);
		GuiFunctions.exitDrawTextureStateWithBlend();

		// Region V, dark aqua, down the left side of the panel.
		this.func_238467_a_(matrixStack, this.field_147003_i + 10, this.field_147009_r + 19, this.field_147003_i + 28, this.field_147009_r + 55, 0x8000AAAA);
		// Both arrow buttons are tinted green as region VI.
		this.func_238467_a_(matrixStack, this.field_147003_i + 35, this.field_147009_r + 16, this.field_147003_i + 41, this.field_147009_r + 58, 0x8055FF55);
		this.func_238467_a_(matrixStack, this.field_147003_i + 87, this.field_147009_r + 16, this.field_147003_i + 93, this.field_147009_r + 58, 0x8055FF55);

		// A horizontal line at y 9 from x 37 to 90 and two vertical lines down to y 16 form a
		// bracket joining the two arrows, under label VI.
		this.func_238465_a_(matrixStack, this.field_147003_i + 37, this.field_147003_i + 90, this.field_147009_r + 9, 0x8055FF55);
		this.func_238473_b_(matrixStack, this.field_147003_i + 37, this.field_147009_r + 9, this.field_147009_r + 16, 0x8055FF55);
		this.func_238473_b_(matrixStack, this.field_147003_i + 90, this.field_147009_r + 9, this.field_147009_r + 16, 0x8055FF55);

		// Region VII, dark green, covers the preview area between the arrows.
		this.func_238467_a_(matrixStack, this.field_147003_i + 42, this.field_147009_r + 15, this.field_147003_i + 86, this.field_147009_r + 59, 0x8000AA00);

		// The info box may not exist; the labels are drawn after it so they stay on top.
		if (this.infoBox != null) this.infoBox.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
		this.drawGuideText(matrixStack, true);
	}

	@Override
	protected void drawConfig(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY)
	{
		this.bindTexture();
		GuiFunctions.enterDrawTextureStateWithBlend();
		this.drawCommon(matrixStack);
		this.drawGuide(matrixStack);
		GuiFunctions.exitDrawTextureStateWithBlend();
		this.drawGuideText(matrixStack, false);
	}

	@Override
	protected void renderFaceButton(MatrixStack matrixStack, Widget button, Direction face, int mouseX, int mouseY, float partialTicks)
	{
		// indexSide maps each face's index to a side setting. Settings 0 and 2 get split fills
		// reusing the guide colours: 2 shows yellow with a gold left half, and 0 also adds a blue
		// bottom half. Setting 1 is dark blue and 3 is blue. Any other value keeps
		// Integer.MIN_VALUE, which is 0x80000000, a half-alpha black.
		byte index = indexSide[face.func_176745_a()];
		int color = Integer.MIN_VALUE;

		if (index == 0 || index == 2)
		{
			this.func_238467_a_(matrixStack, button.field_230690_l_, button.field_230691_m_, button.field_230690_l_ + button.func_230998_h_(), button.field_230691_m_ + button.func_238483_d_(), 0xFFFFFF55);
			this.func_238467_a_(matrixStack, button.field_230690_l_, button.field_230691_m_, button.field_230690_l_ + button.func_230998_h_() / 2, button.field_230691_m_ + button.func_238483_d_(), 0xFFFFAA00);

			if (index == 0)
			{
				this.func_238467_a_(matrixStack, button.field_230690_l_, button.field_230691_m_ + button.func_238483_d_() / 2, button.field_230690_l_ + button.func_230998_h_(), button.field_230691_m_ + button.func_238483_d_(), 0xFF5555FF);
			}
		}
		else
		{
			if (index == 1) color = 0xFF0000AA;
			else if (index == 3) color = 0xFF5555FF;

			this.func_238467_a_(matrixStack, button.field_230690_l_, button.field_230691_m_, button.field_230690_l_ + button.func_230998_h_(), button.field_230691_m_ + button.func_238483_d_(), color);
		}
	}

	/**
	 * Arrow widget that moves the container's output option index one step and draws itself from
	 * the assembler texture in resting, hovered and pressed frames.
	 */
	private class ButtonIndex extends AbstractButton implements IGuiEventListener
	{
		/**
		 * Step added to the index on press: -1 for the left arrow, +1 for the right.
		 */
		int shift;

		ButtonIndex(int posX, int posY, int indexShift)
		{
			super(posX, posY, 6, 42, StringTextComponent.field_240750_d_);
			this.shift = indexShift;
			// Joins the screen's listener list so it receives mouse input; initSidedContainer
			// separately adds it to the widget list that is drawn.
			GuiAssembler.this.field_230705_e_.add(this);
		}

		public void func_230930_b_()
		{
			// The hovered flag is the one computed in the last render call, so a press only acts
			// when the cursor was over the button on that frame.
			if (this.field_230692_n_)
			{
				int index = GuiAssembler.this.field_147002_h.getOutputIndex();
				int max = EnumAssemblerOption.values().length - 1;
				index += this.shift;

				// Wraps at both ends: with max = option count - 1, index 0 stepped by -1 becomes
				// max, and max stepped by +1 becomes 0.
				index = (index < 0) ? max : (index > max) ? 0 : index;

				// Sends the container's window id and the new index to the server as a button
				// click; the local index is not changed here.
				GuiAssembler.this.field_230706_i_.field_71442_b.func_78756_a(GuiAssembler.this.field_147002_h.field_75152_c, index);
			}
		}

		public void func_230431_b_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks)
		{
			Minecraft minecraft = Minecraft.func_71410_x();
			minecraft.func_110434_K().func_110577_a(Textures.ASSEMBLER.get());
			GuiFunctions.enterDrawTextureStateWithBlend();
			// Hover is recomputed every frame from the widget's bounds, which are left-inclusive
			// and right-exclusive.
			this.field_230692_n_ = (mouseX >= this.field_230690_l_) && (mouseY >= this.field_230691_m_) && (mouseX < this.field_230690_l_ + this.field_230688_j_) && (mouseY < this.field_230691_m_ + this.field_230689_k_);

			// Frames for the right arrow lie 18 pixels further right in the texture than those for
			// the left arrow.
			int textureShift = shift > 0 ? 18 : 0;

			// Pressed frame at x 232 while hovered with the left mouse button held, hover frame at
			// 226, resting frame at 220, each 6 pixels wide.
			if (this.field_230692_n_ && minecraft.field_71417_B.func_198030_b())
			{
				this.func_238474_b_(matrixStack, this.field_230690_l_, this.field_230691_m_, 232 + textureShift, 214, this.field_230688_j_, this.field_230689_k_);
			}
			else if (this.field_230692_n_)
			{
				this.func_238474_b_(matrixStack, this.field_230690_l_, this.field_230691_m_, 226 + textureShift, 214, this.field_230688_j_, this.field_230689_k_);
			}
			else
			{
				this.func_238474_b_(matrixStack, this.field_230690_l_, this.field_230691_m_, 220 + textureShift, 214, this.field_230688_j_, this.field_230689_k_);
			}

			GuiFunctions.exitDrawTextureStateWithBlend();
		}
	}
}
