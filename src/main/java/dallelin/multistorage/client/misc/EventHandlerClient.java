/*
 * Rewrites the right-hand overlay text when the targeted block is a chameleon whose tile entity
 * holds a cloned state of some other block. guiOverlayText runs a chain of guards and then finds
 * the chameleon's section, the lines from one naming its registry id up to the next empty line. It
 * replaces that section with lines built by getBlockLines, and getPropertyString formats each
 * property there.
 */
package dallelin.multistorage.client.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import joptsimple.internal.Strings;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.state.Property;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Util;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import dallelin.multistorage.common.block.BlockChameleon;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;

public class EventHandlerClient
{
	private final Minecraft mc = Minecraft.func_71410_x();

	/**
	 * HIGHEST priority runs this ahead of lower-priority handlers, which then see the edited list.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public void guiOverlayText(RenderGameOverlayEvent.Text event)
	{
		// Each failed check returns early and leaves the text untouched.
		if (mc.func_189648_am()) return;

		Entity entity = mc.func_175606_aa();
		if (entity instanceof PlayerEntity && ((PlayerEntity)entity).field_71075_bZ.field_75098_d) return;

		RayTraceResult rayTraceBlock = entity.func_213324_a(20.0D, 0.0F, false);
		if (rayTraceBlock.func_216346_c() != RayTraceResult.Type.BLOCK) return;

		BlockPos pos = ((BlockRayTraceResult)rayTraceBlock).func_216350_a();
		BlockState state = mc.field_71441_e.func_180495_p(pos);
		if (!(state.func_177230_c() instanceof BlockChameleon)) return;

		TileEntity tile = mc.field_71441_e.func_175625_s(pos);
		if (!(tile instanceof TileEntityChameleon)) return;

		BlockState clonedState = ((TileEntityChameleon)tile).getClonedState();
		// A clone that is itself a chameleon is not substituted.
		if (clonedState.func_177230_c() instanceof BlockChameleon) return;

		// Replace the chameleon block's section of the debug text with the cloned block's info
		List<String> original = event.getRight();
		// target holds the section's start and exclusive end. The end is the first empty line
		// after a line naming the block, otherwise the list's size. ptr is 1 only while that end is
		// still wanted, and a later match replaces the start.
		int ptr = -1;
		int[] target = new int[]{ -1, original.size() };
		// toFind is the chameleon block's registry name, and any line containing it marks a
		// section start.
		String toFind = String.valueOf(Registry.field_212618_g.func_177774_c(state.func_177230_c()));

		for (int i = 0; i < original.size(); i++)
		{
			final String line = original.get(i);

			if (Strings.isNullOrEmpty(line))
			{
				if (ptr > -1)
				{
					target[ptr] = i;
					ptr = -1;
				}
			}
			else
			{
				if (line.contains(toFind))
				{
					target[0] = i;
					ptr = 1;
				}
			}
		}

		if (target[0] > -1)
		{
			// Clearing the subList removes those lines from the list itself, and inserting at the
			// same index puts the new lines in their place.
			original.subList(target[0], target[1]).clear();
			original.addAll(target[0] , getBlockLines(clonedState));
		}
	}

	private List<String> getBlockLines(BlockState state)
	{
		List<String> list = new ArrayList<>();
		// The lines are the cloned block's registry name first, then one per property, then each
		// tag prefixed with "#".
		list.add(String.valueOf(Registry.field_212618_g.func_177774_c(state.func_177230_c())));

		for (Map.Entry<Property<?>, Comparable<?>> entry : state.func_206871_b().entrySet())
		{
			list.add(getPropertyString(entry));
		}

		for (ResourceLocation tag : state.func_177230_c().getTags())
		{
			list.add("#" + tag);
		}

		return list;
	}

	private String getPropertyString(Map.Entry<Property<?>, Comparable<?>> entry)
	{
		Property<?> property = entry.getKey();
		Comparable<?> comparable = entry.getValue();
		String value = Util.func_200269_a(property, comparable);

		// Only boolean values are coloured, true green and false red; any other value is left as
		// is.
		if (Boolean.TRUE.equals(comparable))
		{
			value = TextFormatting.GREEN + value;
		}
		else
		{
			if (Boolean.FALSE.equals(comparable)) value = TextFormatting.RED + value;
		}

		return property.func_177701_a() + ": " + value;
	}
}
