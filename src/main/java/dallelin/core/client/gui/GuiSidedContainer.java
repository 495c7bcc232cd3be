/*
 * Builds the shared screen for containers with configurable sides. Init adds two view tabs and six
 * face buttons laid out around the panel centre. Unless noInfo is set, it also adds an info box
 * filled once from getInfoBoxText, and subclasses then finish in initSidedContainer. The view
 * field chooses which draw method runs and whether the face buttons and info box respond. Face
 * buttons read roles from indexSide but never write it: setSide only sends a window click, so a
 * shown role changes only when that array is updated.
 */
package dallelin.core.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.AbstractButton;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dallelin.core.client.Localization;
import dallelin.core.common.inventory.SidedContainer;
import dallelin.core.common.inventory.SidedWrapper;

/**
 * A container screen with three views: the normal one, an info view with a scrolling text box,
 * and a side configuration with one button per face. A face button steps that face through the
 * roles in invNames and no role (left click forward, right click back) and sends the new role to
 * the server as a SidedContainer.SIDE_SLOT click.
 */
@OnlyIn(Dist.CLIENT)
public abstract class GuiSidedContainer<C extends SidedContainer<?>> extends ContainerScreen<C>
{
	public static final int NORMAL = 0, INFO = 1, CONFIG = 2;
	private static final ResourceLocation WIDGETS = new ResourceLocation("textures/gui/widgets.png");
	/**
	 * These are {u, v} regions of the widgets sheet; the pressed look reuses the hover region.
	 */
	private static final int[] TAB = { 0, 66 }, TAB_HOVER = { 0, 86 };
	// Face button offsets in 18 px steps by Direction.func_176745_a(), a net of the block around north
	private static final int[][] FACE_GRID = { { 0, 1 }, { 0, -1 }, { 0, 0 }, { 1, 1 }, { -1, 0 }, { 1, 0 } };

	// The translation key of each side role
	protected String[] invNames = new String[0];
	// The role of each face by Direction.func_176745_a(); the tile's live array, -1 for none
	protected byte[] indexSide;
	protected WidgetInfoBox infoBox;
	public int view = NORMAL;
	private final boolean noInfo;

	/**
	 * With noInfo set the screen has no info view.
	 */
	protected GuiSidedContainer(C container, boolean noInfo, PlayerInventory inventory, ITextComponent title)
	{
		super(container, inventory, title);
		this.noInfo = noInfo;
		SidedWrapper sides = container.getSidedWrapper();
		// Without a wrapper every face starts at -1, so each shows "-" and stepping begins from
		// none.
		this.indexSide = sides != null ? sides.getIndexes() : new byte[] { -1, -1, -1, -1, -1, -1 };
	}

	protected abstract List<String> getInfoBoxText();

	/**
	 * Runs at the end of init, once the panel position is known.
	 */
	protected abstract void initSidedContainer();

	protected abstract void drawNormal(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY);

	protected abstract void drawInfo(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY);

	protected abstract void drawConfig(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY);

	protected abstract void renderFaceButton(MatrixStack matrixStack, Widget button, Direction face, int mouseX, int mouseY, float partialTicks);

	@Override
	protected void func_231160_c_()
	{
		// The superclass call must come first, because it sets the panel position and size read
		// below.
		super.func_231160_c_();
		// The view tabs (info, then side configuration) sit right of the panel; the face buttons and
		// the info box cover its lower part
		int right = this.field_147003_i + this.field_146999_f, bottom = this.field_147009_r + this.field_147000_g;
		// Each tab toggles between its own view and the normal one, and pressing the other tab
		// switches straight across. With noInfo set, the config tab keeps its lower slot.
		if (!noInfo) this.func_230480_a_(new ButtonIcon(right + 2, this.field_147009_r + 4, 16, 16, WIDGETS, TAB, TAB_HOVER, TAB_HOVER, () -> this.view = this.view == INFO ? NORMAL : INFO));
		this.func_230480_a_(new ButtonIcon(right + 2, this.field_147009_r + 22, 16, 16, WIDGETS, TAB, TAB_HOVER, TAB_HOVER, () -> this.view = this.view == CONFIG ? NORMAL : CONFIG));

		for (Direction face : Direction.values())
		{
			int[] offset = FACE_GRID[face.func_176745_a()];
			// The 16 px buttons are centred on the panel middle at 18 px spacing: with panel left
			// 100 and width 176, north sits at x 180 and east at x 198.
			this.func_230480_a_(new FaceButton(this.field_147003_i + this.field_146999_f / 2 - 8 + offset[0] * 18, bottom - 52 + offset[1] * 18, face));
		}

		if (!noInfo)
		{
			// The box runs from 88 to 8 px above the panel bottom and is inset 8 px on each side.
			infoBox = new WidgetInfoBox(this.field_230706_i_, this.field_147003_i + 8, bottom - 88, this.field_146999_f - 16, 80);
			// The text is read only here, so it changes only when the screen is initialised again.
			infoBox.setLines(getInfoBoxText());
		}

		initSidedContainer();
	}

	@Override
	protected void func_230450_a_(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY)
	{
		if (view == INFO) drawInfo(matrixStack, partialTicks, mouseX, mouseY);
		else if (view == CONFIG) drawConfig(matrixStack, partialTicks, mouseX, mouseY);
		else drawNormal(matrixStack, partialTicks, mouseX, mouseY);
	}

	@Override
	public boolean func_231044_a_(double mouseX, double mouseY, int button)
	{
		// The info box gets clicks, drags and scrolls first, and only in the info view; when it
		// handles one, the screen's own handling is skipped.
		return view == INFO && infoBox != null && infoBox.func_231044_a_(mouseX, mouseY, button) || super.func_231044_a_(mouseX, mouseY, button);
	}

	@Override
	public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY)
	{
		return view == INFO && infoBox != null && infoBox.func_231045_a_(mouseX, mouseY, button, dragX, dragY) || super.func_231045_a_(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	public boolean func_231043_a_(double mouseX, double mouseY, double delta)
	{
		return view == INFO && infoBox != null && infoBox.func_231043_a_(mouseX, mouseY, delta) || super.func_231043_a_(mouseX, mouseY, delta);
	}

	/**
	 * Sends the face's new role (-1 for none) to the server's SidedContainer.
	 */
	public void setSide(Direction face, int role)
	{
		// The face becomes the slot id SIDE_SLOT minus its index and the role goes in the
		// mouse-button argument: east with role 2 sends slot SIDE_SLOT - 5 and button 2.
		this.field_230706_i_.field_71442_b.func_187098_a(this.field_147002_h.field_75152_c, SidedContainer.SIDE_SLOT - face.func_176745_a(), role, ClickType.PICKUP, this.field_230706_i_.field_71439_g);
	}

	/**
	 * Face buttons stay in the button list in every view, but they draw and take clicks only in
	 * the side configuration view.
	 */
	private class FaceButton extends AbstractButton
	{
		private final Direction face;

		FaceButton(int x, int y, Direction face)
		{
			super(x, y, 16, 16, StringTextComponent.field_240750_d_);
			this.face = face;
		}

		@Override
		public void func_230930_b_()
		{
			// A press that does not come through the mouse handler below steps forward.
			step(1);
		}

		private void step(int step)
		{
			int role = indexSide[face.func_176745_a()], count = invNames.length;
			// Roles cycle through count + 1 positions with none first. With three roles, role 2
			// stepped forward gives floorMod(4, 4) - 1 = -1, and none stepped back gives
			// floorMod(-1, 4) - 1 = 2. Out-of-range roles count as none, and with no roles every
			// step gives -1.
			setSide(face, Math.floorMod((role >= 0 && role < count ? role : -1) + 1 + step, count + 1) - 1);
		}

		@Override
		public boolean func_231044_a_(double mouseX, double mouseY, int button)
		{
			// Left steps forward and right steps back; other buttons, other views and misses
			// return false, and no press sound plays here.
			if (view != CONFIG || button > 1 || !this.func_230992_c_(mouseX, mouseY)) return false;
			step(button == 0 ? 1 : -1);
			return true;
		}

		@Override
		public void func_230431_b_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks)
		{
			if (view != CONFIG) return;
			renderFaceButton(matrixStack, this, face, mouseX, mouseY, partialTicks);

			// The hovered face's role is named above the buttons
			if (this.func_230992_c_(mouseX, mouseY))
			{
				int role = indexSide[face.func_176745_a()];
				// A role outside invNames shows as "-".
				String name = role >= 0 && role < invNames.length ? Localization.get(invNames[role]) : "-";
				GuiSidedContainer<C> gui = GuiSidedContainer.this;
				// The label is centred on the panel 84 px above its bottom. Because buttons are 16
				// px wide on an 18 px grid, at most one is hovered, so only one label is drawn.
				func_238471_a_(matrixStack, gui.field_230712_o_, face + ": " + name, gui.field_147003_i + gui.field_146999_f / 2, gui.field_147009_r + gui.field_147000_g - 84, 0xFFFFFFFF);
			}
		}
	}
}
