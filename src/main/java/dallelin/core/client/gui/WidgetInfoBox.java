package dallelin.core.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.list.AbstractList;
import net.minecraft.client.renderer.Tessellator;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * A scrolling box of text lines, 9 px each, drawn as the list's header. Subclasses may draw other
 * content instead, setting its height with func_230944_a_.
 */
@OnlyIn(Dist.CLIENT)
public class WidgetInfoBox extends AbstractList<String>
{
	private final FontRenderer font;
	private final List<String> lines = new ArrayList<>();

	public WidgetInfoBox(Minecraft minecraft, int x, int y, int width, int height)
	{
		super(minecraft, width, height, y, y + height);
		this.font = minecraft.field_71466_p;
		// The list constructor takes no left edge, so left and right are set here to place the box
		// at x.
		this.field_230675_l_ = x;
		this.field_230674_k_ = x + width;
	}

	/**
	 * Null lines stay blank.
	 */
	public void setLines(List<String> text)
	{
		lines.clear();
		lines.addAll(text);
		// Five lines give a 45 px header to scroll through.
		this.func_230944_a_(true, lines.size() * 9);
	}

	@Override
	protected void func_230448_a_(MatrixStack matrixStack, int x, int y, Tessellator tess)
	{
		for (String line : lines)
		{
			// Only lines wholly inside the box are drawn
			if (line != null && y >= this.field_230672_i_ && y + 9 <= this.field_230673_j_) font.func_238405_a_(matrixStack, line, x + 4, y, 0xFFFFFF);
			// The step also applies to skipped and null lines, which keeps later lines in their
			// places.
			y += 9;
		}
	}
}
