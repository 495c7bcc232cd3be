/*
 * Draws the screen for a ContainerQueue through the drawNormal, drawInfo and drawConfig views of
 * GuiSidedContainer, plus the per-face buttons in renderFaceButton. A QueueList widget, created in
 * initSidedContainer, scrolls through the tile's getListQueueDisplay() lines and gets first use of
 * clicks, drags and scrolls. The toggle button sends a PacketQueueChestOrder carrying the negated
 * insertHead, and drawCommon shows whatever value the tile holds each frame. One color per role
 * links the guide fills, the face buttons and the § codes in the info text: yellow for I, blue for
 * II, dark aqua for III, dark blue for IV, gold for V and green for VI.
 */
package dallelin.multistorage.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.platform.GlStateManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dallelin.core.client.GuiFunctions;
import dallelin.core.client.Localization;
import dallelin.core.client.gui.GuiSidedContainer;
import dallelin.core.client.gui.WidgetInfoBox;
import dallelin.multistorage.common.inventory.ContainerQueue;
import dallelin.multistorage.common.network.NetworkHandler;
import dallelin.multistorage.common.network.PacketQueueChestOrder;

@OnlyIn(Dist.CLIENT)
public class GuiQueue extends GuiSidedContainer<ContainerQueue>
{
	/**
	 * Stays null until initSidedContainer runs, which is why every handler checks it first.
	 */
	private QueueList queueBox;
	private static final ResourceLocation REDSTONE_TEXTURE = new ResourceLocation("textures/item/redstone.png");

	public GuiQueue(ContainerQueue container, PlayerInventory inventory, ITextComponent title)
	{
		super(container, false, inventory, title);
		// This height is the 114-row top drawn by drawCommon plus the 98-row bottom that
		// drawNormal adds.
		this.field_147000_g = 212;
		this.field_146999_f = 182;

		// Positions 0 to 9 are the values renderFaceButton tests. 0 and 5 are the io entries, 1
		// and 6 the inputs, and 2 to 4 and 7 to 9 the outputs, with 3, 4, 8 and 9 the variants
		// that get redstone icons.
		invNames = new String[] { "gui.multistorage.queue.head.io", "gui.multistorage.queue.head.in", "gui.multistorage.queue.head.out", "gui.multistorage.queue.head.out.single", "gui.multistorage.queue.head.out.stack", // 0,1,2,3,4
				"gui.multistorage.queue.tail.io", "gui.multistorage.queue.tail.in", "gui.multistorage.queue.tail.out", "gui.multistorage.queue.tail.out.single", "gui.multistorage.queue.tail.out.stack", // 5,6,7,8,9
		};
	}

	@Override
	protected List<String> getInfoBoxText()
	{
		List<String> lines = new ArrayList<String>();
		// Each § code matches the fill color drawGuide uses for the same numeral, and a null entry
		// is placed between items.
		lines.add("§eI:§r " + Localization.get("gui.multistorage.queue.slot.head.out.info"));
		lines.add(null);
		lines.add("§9II:§r " + Localization.get("gui.multistorage.queue.slot.head.in.info"));
		lines.add(null);
		lines.add("§3III:§r " + Localization.get("gui.multistorage.queue.button.toggle.info"));
		lines.add(null);
		lines.add("§1IV:§r " + Localization.get("gui.multistorage.queue.slot.tail.in.info"));
		lines.add(null);
		lines.add("§6V:§r " + Localization.get("gui.multistorage.queue.slot.tail.out.info"));
		lines.add(null);
		lines.add("§aVI:§r " + Localization.get("gui.multistorage.queue.list.inventory.info"));
		return lines;
	}

	@Override
	protected void initSidedContainer()
	{
		// Covers x 28 to 152 and y 33 to 103; drawNormal paints 5-pixel strips that end at y 33
		// and start at y 103.
		queueBox = new QueueList(this, this.field_147003_i + 28, this.field_147009_r + 33, 124, 70);
	}

	@Override
	public boolean func_231044_a_(double mouseX, double mouseY, int button)
	{
		// The list is asked first; when it consumes the click, neither the toggle nor super sees
		// it.
		if (queueBox != null && queueBox.func_231044_a_(mouseX, mouseY, button)) return true;

		// Only sends the flipped value without changing insertHead here, and the click still goes
		// on to super.
		if (isToggleHovered(mouseX, mouseY)) NetworkHandler.sendToServer(new PacketQueueChestOrder(this.field_147002_h.getTile().func_174877_v(), !this.field_147002_h.getTile().insertHead));

		return super.func_231044_a_(mouseX, mouseY, button);
	}

	@Override
	public boolean func_231045_a_(double mouseX, double mouseY, int button, double accelX, double accelY)
	{
		// Same order as clicks: the list gets first refusal.
		if (queueBox != null && queueBox.func_231045_a_(mouseX, mouseY, button, accelX, accelY)) return true;

		return super.func_231045_a_(mouseX, mouseY, button, accelX, accelY);
	}

	@Override
	public boolean func_231043_a_(double mouseX, double mouseY, double scroll)
	{
		if (queueBox != null && queueBox.func_231043_a_(mouseX, mouseY, scroll)) return true;

		return super.func_231043_a_(mouseX, mouseY, scroll);
	}

	/**
	 * Strict comparisons over a 17-pixel span give relative x 83 to 98 and y 11 to 26, which lie
	 * inside the 18-pixel button drawn at (82, 10).
	 */
	private boolean isToggleHovered(double mX, double mY)
	{
		int left = (this.field_230708_k_ - this.field_146999_f) / 2 + 82;
		int top = (this.field_230709_l_ - this.field_147000_g) / 2 + 10;
		return mX > left && mY > top && mX < left + 17 && mY < top + 17;
	}

	private void drawCommon(MatrixStack matrixStack)
	{
		// Upper 114 rows of the background, shared by all three views, with the toggle image taken
		// from texture row 220 or 238 depending on insertHead.
		this.func_238474_b_(matrixStack, this.field_147003_i, this.field_147009_r, 0, 44, 182, 114);
		//Toggle Button
		if (this.field_147002_h.getTile().insertHead)
			this.func_238474_b_(matrixStack, this.field_147003_i + 82, this.field_147009_r + 10, 238, 220, 18, 18);
		else
			this.func_238474_b_(matrixStack, this.field_147003_i + 82, this.field_147009_r + 10, 238, 238, 18, 18);
	}

	private void bindTexture()
	{
		this.getMinecraft().func_110434_K().func_110577_a(Textures.QUEUE.get());
	}

	@Override
	protected void drawNormal(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY)
	{
		bindTexture();
		GuiFunctions.enterDrawTextureStateWithBlend();
		drawCommon(matrixStack);
		// Only the normal view adds the lower 98 rows, at y 114.
		this.func_238474_b_(matrixStack, this.field_147003_i, this.field_147009_r + 114, 0, 158, 182, 98);
		GuiFunctions.exitDrawTextureStateWithBlend();

		//Toggle Button Highlight
		if (isToggleHovered(mouseX, mouseY)) this.func_238467_a_(matrixStack, this.field_147003_i + 82, this.field_147009_r + 10, this.field_147003_i + 82 + 18, this.field_147009_r + 10 + 18, 0x80FFFFFF);

		//Queue List
		if (queueBox != null) queueBox.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
		// The queue texture is bound again because the list was drawn after the first bind. The
		// two strips then cover rows 28 to 33 and 103 to 108, right at the list's top and bottom
		// edges.
		bindTexture();
		this.func_238474_b_(matrixStack, this.field_147003_i + 29, this.field_147009_r + 28, 29, 72, 124, 5);
		this.func_238474_b_(matrixStack, this.field_147003_i + 29, this.field_147009_r + 103, 29, 147, 124, 5);
	}

	private void drawGuide(MatrixStack matrixStack, boolean info)
	{
		// Half-transparent fills (alpha 0x80) over the four 18-pixel boxes at x 29, 62, 102 and
		// 135, in the colors for I, II, IV and V.
		this.func_238467_a_(matrixStack, this.field_147003_i + 29, this.field_147009_r + 10, this.field_147003_i + 29 + 18, this.field_147009_r + 10 + 18, 0x80FFFF55);
		this.func_238467_a_(matrixStack, this.field_147003_i + 62, this.field_147009_r + 10, this.field_147003_i + 62 + 18, this.field_147009_r + 10 + 18, 0x805555FF);
		this.func_238467_a_(matrixStack, this.field_147003_i + 102, this.field_147009_r + 10, this.field_147003_i + 102 + 18, this.field_147009_r + 10 + 18, 0x800000AA);
		this.func_238467_a_(matrixStack, this.field_147003_i + 135, this.field_147009_r + 10, this.field_147003_i + 135 + 18, this.field_147009_r + 10 + 18, 0x80FFAA00);

		// Only the info view also marks the toggle (III) and the list area (VI).
		if (info)
		{
			this.func_238467_a_(matrixStack, this.field_147003_i + 82, this.field_147009_r + 10, this.field_147003_i + 82 + 18, this.field_147009_r + 10 + 18, 0x8000AAAA);
			this.func_238467_a_(matrixStack, this.field_147003_i + 29, this.field_147009_r + 32, this.field_147003_i + 153, this.field_147009_r + 32 + 72, 0x8055FF55);

		}
	}

	private void drawGuideText(MatrixStack matrixStack, boolean info)
	{
		// Each x is the left edge of its box plus 9, the middle of an 18-wide box: 29 + 9 = 38 for
		// I.
		this.func_238471_a_(matrixStack, this.field_230712_o_, "I", this.field_147003_i + 38, this.field_147009_r + 15, 0xFFFFFFFF);
		this.func_238471_a_(matrixStack, this.field_230712_o_, "II", this.field_147003_i + 71, this.field_147009_r + 15, 0xFFFFFFFF);
		this.func_238471_a_(matrixStack, this.field_230712_o_, "IV", this.field_147003_i + 111, this.field_147009_r + 15, 0xFFFFFFFF);
		this.func_238471_a_(matrixStack, this.field_230712_o_, "V", this.field_147003_i + 144, this.field_147009_r + 15, 0xFFFFFFFF);

		if (info)
		{
			this.func_238471_a_(matrixStack, this.field_230712_o_, "III", this.field_147003_i + 91, this.field_147009_r + 15, 0xFFFFFFFF);
			this.func_238471_a_(matrixStack, this.field_230712_o_, "VI", this.field_147003_i + 91, this.field_147009_r + 64, 0xFFFFFFFF);
		}
	}

	@Override
	protected void drawInfo(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY)
	{
		bindTexture();
		GuiFunctions.enterDrawTextureStateWithBlend();
		drawCommon(matrixStack);
		drawGuide(matrixStack, true);
		GuiFunctions.exitDrawTextureStateWithBlend();
		// Drawn after the guide fills and before drawGuideText, so the numerals are painted on
		// top.
		if (infoBox != null) infoBox.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
		drawGuideText(matrixStack, true);
	}

	@Override
	protected void drawConfig(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY)
	{
		bindTexture();
		GuiFunctions.enterDrawTextureStateWithBlend();
		drawCommon(matrixStack);
		drawGuide(matrixStack, false);
		GuiFunctions.exitDrawTextureStateWithBlend();
		// The config view shows only I, II, IV and V, without the toggle and list markings.
		drawGuideText(matrixStack, false);
	}

	@Override
	protected void renderFaceButton(MatrixStack matrixStack, Widget button, Direction face, int mouseX, int mouseY, float partialTicks)
	{
		byte index = indexSide[face.func_176745_a()];
		// io entries are split: the full width is filled in the output color, then the left half
		// is painted over in the input color. That gives yellow and blue for 0, and gold and dark
		// blue for 5.
		if (index == 0)
		{
			this.func_238467_a_(matrixStack, button.field_230690_l_, button.field_230691_m_, button.field_230690_l_ + button.func_230998_h_(), button.field_230691_m_ + button.func_238483_d_(), 0xFFFFFF55);
			this.func_238467_a_(matrixStack, button.field_230690_l_, button.field_230691_m_, button.field_230690_l_ + button.func_230998_h_() / 2, button.field_230691_m_ + button.func_238483_d_(), 0xFF5555FF);
		}
		else if (index == 5)
		{
			this.func_238467_a_(matrixStack, button.field_230690_l_, button.field_230691_m_, button.field_230690_l_ + button.func_230998_h_(), button.field_230691_m_ + button.func_238483_d_(), 0xFFFFAA00);
			this.func_238467_a_(matrixStack, button.field_230690_l_, button.field_230691_m_, button.field_230690_l_ + button.func_230998_h_() / 2, button.field_230691_m_ + button.func_238483_d_(), 0xFF0000AA);
		}
		else
		{
			// Single-role entries use their role color; any other value, such as one outside 0 to
			// 9, gets half-transparent black.
			int color = //
			index == 1 ? 0xFF5555FF : //
					(index >= 2 && index <= 4) ? 0xFFFFFF55 : //
							index == 6 ? 0xFF0000AA : //
									(index >= 7 && index <= 9) ? 0xFFFFAA00 : //
											0x80000000;
			this.func_238467_a_(matrixStack, button.field_230690_l_, button.field_230691_m_, button.field_230690_l_ + button.func_230998_h_(), button.field_230691_m_ + button.func_238483_d_(), color);
		}

		// index % 5 == 4 holds only for 4 and 9, which add two more redstone icons offset by (4,
		// 1) and (2, 2). Values 3 and 8 keep a single icon.
		if (index == 3 || index == 4 || index == 8 || index == 9)
		{
			this.getMinecraft().func_110434_K().func_110577_a(REDSTONE_TEXTURE);
			GuiFunctions.enterDrawTextureStateWithBlend();

			GuiFunctions.drawTextureScaled(matrixStack, button.field_230690_l_, button.field_230691_m_, 0, 0, 16, 16, 0.5F, 0, new int[] { 16, 16 });
			if (index % 5 == 4)
			{
				GuiFunctions.drawTextureScaled(matrixStack, button.field_230690_l_ + 4, button.field_230691_m_ + 1, 0, 0, 16, 16, 0.5F, 0, new int[] { 16, 16 });
				GuiFunctions.drawTextureScaled(matrixStack, button.field_230690_l_ + 2, button.field_230691_m_ + 2, 0, 0, 16, 16, 0.5F, 0, new int[] { 16, 16 });
			}

			GuiFunctions.exitDrawTextureStateWithBlend();
		}
	}

	/**
	 * Scrollable text box that lists the queue entries, one 9-pixel row each.
	 */
	private static class QueueList extends WidgetInfoBox
	{
		private final GuiQueue parent;
		private final FontRenderer fontRenderer;
		/**
		 * Entry count the content height was last sized for; starts at 0.
		 */
		private int lastSize;

		QueueList(GuiQueue parent, int x, int y, int width, int height)
		{
			super(parent.field_230706_i_, x, y, width, height);
			this.parent = parent;
			this.fontRenderer = parent.getMinecraft().field_71466_p;
			// The 10 is replaced in func_230448_a_ once the entry count first differs from
			// lastSize.
			this.func_230944_a_(true, 10);
		}

		@Override
		protected void func_230448_a_(MatrixStack matrixStack, int relativeX, int relativeY, Tessellator tess) // draws the numbered queue entries
		{
			List<ITextComponent> lines = this.parent.field_147002_h.getTile().getListQueueDisplay();
			// Resizes only when the count changes. The height is 9 per line with a floor of
			// getBottom() - getTop() - 8. If that difference is 70, 5 lines (45) become 62, while
			// 10 lines give 90. An empty list matches the starting lastSize of 0, so the
			// constructor's 10 stays.
			if (lines.size() != lastSize)
			{
				int height = 0;
				height += lines.size() * 9;
				if (height < getBottom() - getTop() - 8) height = getBottom() - getTop() - 8;
				this.func_230944_a_(true, height);
				this.lastSize = lines.size();
			}

			int top = relativeY;
			int counter = 0;

			matrixStack.func_227860_a_();
			// Text is drawn at 0.75 scale, so positions and the width passed to func_238412_a_ are
			// multiplied by 1.333 to cancel it and stay in unscaled widget pixels. The scale lasts
			// until func_227865_b_ at the end, which must stay paired with func_227860_a_.
			matrixStack.func_227862_a_(0.75F, 0.75F, 0.75F);
			GlStateManager.func_227740_m_();

			for (ITextComponent line : lines)
			{
				// A null line still advances top by 9, which leaves a gap, but it does not raise
				// counter, so the numbers count only non-null entries.
				if (line != null)
				{
					counter++;
					// A row is drawn only when top + 5 >= field_230672_i_ and top + 2 <=
					// field_230673_j_. top keeps advancing for skipped rows, so later rows stay in
					// place.
					if (top + 5 >= this.field_230672_i_ && top + 2 <= this.field_230673_j_)
					{
						// Pads the number to four digits in italics: 7 becomes 0007, 42 becomes
						// 0042 and 1234 stays as it is.
						String number = "§o" + ((counter < 10 ? "000" : (counter < 100) ? "00" : (counter < 1000) ? "0" : "")) + counter + "§r";
						String text = fontRenderer.func_238412_a_(number + ": " + line.getString(), (int) ((this.field_230674_k_ - this.field_230675_l_) * 1.333F));
						fontRenderer.func_238405_a_(matrixStack, text, (this.field_230675_l_ + 4) * 1.333F, top * 1.333F, 0xFFFFFF);
					}
				}

				top += 9;
			}

			GlStateManager.func_227737_l_();
			matrixStack.func_227865_b_();
		}
	}
}
