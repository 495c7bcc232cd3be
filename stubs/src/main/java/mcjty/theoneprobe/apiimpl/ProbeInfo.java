// Stand-in for The One Probe's API (probe lines as a list of elements)
package mcjty.theoneprobe.apiimpl;

import java.util.ArrayList;
import java.util.List;

import mcjty.theoneprobe.api.IElement;
import mcjty.theoneprobe.api.IProbeInfo;
import mcjty.theoneprobe.api.IProgressStyle;
import mcjty.theoneprobe.apiimpl.elements.ElementProgress;
import mcjty.theoneprobe.apiimpl.elements.ElementText;
import mcjty.theoneprobe.apiimpl.styles.ProgressStyle;
import net.minecraft.util.text.ITextComponent;

public class ProbeInfo implements IProbeInfo
{
	private final List<IElement> elements = new ArrayList<>();

	public List<IElement> getElements()
	{
		return elements;
	}

	/** The text elements' texts, in order. */
	public List<ITextComponent> getTexts()
	{
		List<ITextComponent> texts = new ArrayList<>();
		for (IElement e : elements) if (e instanceof ElementText) texts.add(((ElementText) e).getText());
		return texts;
	}

	@Override
	public IProbeInfo text(ITextComponent text)
	{
		elements.add(new ElementText(text));
		return this;
	}

	@Override
	public IProbeInfo progress(int current, int max, IProgressStyle style)
	{
		// The style is dropped here; The One Probe's progress element keeps it for drawing.
		elements.add(new ElementProgress(current, max));
		return this;
	}

	@Override
	public IProgressStyle defaultProgressStyle()
	{
		return new ProgressStyle();
	}
}
