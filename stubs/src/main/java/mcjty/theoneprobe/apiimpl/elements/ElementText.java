// Stand-in for The One Probe's API (text line)
package mcjty.theoneprobe.apiimpl.elements;

import mcjty.theoneprobe.api.IElement;
import net.minecraft.util.text.ITextComponent;

public class ElementText implements IElement
{
	private final ITextComponent text;

	public ElementText(ITextComponent text)
	{
		this.text = text;
	}

	public ITextComponent getText()
	{
		return text;
	}
}
