// Stand-in for Minecraft 1.16.5 (font; every character is CHAR_WIDTH wide, formatting codes take no room)
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.ITextProperties;

public class FontRenderer
{
	public static final int CHAR_WIDTH = 6;

	public int func_78256_a(String text)
	{
		return text == null ? 0 : widthOf(text, text.length());
	}

	public String func_238412_a_(String text, int width)
	{
		int end = 0;
		while (end < text.length() && widthOf(text, end + 1) <= width) end++;
		return text.substring(0, end);
	}

	public int func_238414_a_(ITextProperties text)
	{
		return func_78256_a(text instanceof ITextComponent ? ((ITextComponent) text).getString() : String.valueOf(text));
	}

	public int func_238405_a_(MatrixStack matrixStack, String text, float x, float y, int color)
	{
		return (int) x + func_78256_a(text);
	}

	public int func_238416_a_(IReorderingProcessor text, float x, float y, int color, boolean shadow, Matrix4f matrix, IRenderTypeBuffer buffers, boolean seeThrough, int backgroundColor, int light)
	{
		// Returns x without adding the text's width, unlike Minecraft, which returns the x after
		// the drawn text.
		return (int) x;
	}

	public int func_243247_a(ITextComponent text, float x, float y, int color, boolean shadow, Matrix4f matrix, IRenderTypeBuffer buffers, boolean seeThrough, int backgroundColor, int light)
	{
		return (int) x + func_238414_a_(text);
	}

	// Width of the first count characters; a section sign and the code after it are not drawn.
	private static int widthOf(String text, int count)
	{
		int width = 0;
		for (int i = 0; i < count; i++)
		{
			if (text.charAt(i) == '\u00A7') i++;
			else width += CHAR_WIDTH;
		}
		return width;
	}
}
