/*
 * Builds, once when the class loads, the fixed part lists for the junkbox, queue, stacking and
 * visualizer models, plus the three queue overlay textures. Each static list is filled by its own
 * factory method. Most parts come in material1/material2 pairs: the first defaults to the oak log
 * texture and the second to stone, both under the material key. Declaration order matters, because
 * QUEUE_TEXTURES must be set before getQueueModels reads it by index.
 */
package dallelin.multistorage.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import dallelin.core.client.model.IPartData;

@OnlyIn(Dist.CLIENT)
class Parts
{
	static final List<ResourceLocation> QUEUE_TEXTURES = getQueueTextures();
	static final List<IPartData> JUNKBOX_MODELS = getJunkboxModels();
	static final List<IPartData> QUEUE_MODELS = getQueueModels();
	static final List<IPartData> STACKING_MODELS = getStackingModels();
	static final List<IPartData> VISUALIZER_MODELS = getVisualizerModels();
	
	private static List<ResourceLocation> getQueueTextures()
	{
		List<ResourceLocation> list = new ArrayList<>();
		list.add(new ResourceLocation("multistorage", "block/queue_overlay_io1"));
		list.add(new ResourceLocation("multistorage", "block/queue_overlay_io2"));
		list.add(new ResourceLocation("multistorage", "block/queue_overlay_port"));
		return list;
	}
	
	private static List<IPartData> getJunkboxModels()
	{
		List<IPartData> list = new ArrayList<>();
		
		// This gives eight parts: for upper and then lower, a body and a door, each in both
		// materials.
		for(String type : new String[] {"upper", "lower"})
		{
			list.add(new PartData(String.format("junkbox/body_%s_material1", type), true));
			list.add(new PartData(String.format("junkbox/body_%s_material2", type), false));
			list.add(new PartData(String.format("junkbox/door_%s_material1", type), true));
			list.add(new PartData(String.format("junkbox/door_%s_material2", type), false));
		}
		
		return list;
	}
	
	private static List<IPartData> getQueueModels()
	{
		List<IPartData> list = new ArrayList<>();
		// Queue parts keep no rotations. The three overlays take their default textures from
		// QUEUE_TEXTURES in the order io1, io2, port, under the texture key, so the indices must
		// match that list.
		list.add(new PartData("queue/body_material1", true).noRotations());
		list.add(new PartData("queue/body_material2", false).noRotations());
		list.add(new PartData("queue/overlay_io1", QUEUE_TEXTURES.get(0).toString(), "texture").noRotations());
		list.add(new PartData("queue/overlay_io2", QUEUE_TEXTURES.get(1).toString(), "texture").noRotations());
		list.add(new PartData("queue/overlay_port", QUEUE_TEXTURES.get(2).toString(), "texture").noRotations());
		return list;
	}
	
	private static List<IPartData> getStackingModels()
	{
		List<IPartData> list = new ArrayList<>();
		
		// Four positions times six parts gives twenty-four entries, in the order single, top,
		// middle, bottom.
		for(String type : new String[] {"single", "top", "middle", "bottom"})
		{
			list.add(new PartData(String.format("stacking/body_%s_material1", type), true));
			list.add(new PartData(String.format("stacking/body_%s_material2", type), false));
			list.add(new PartData(String.format("stacking/door_left_%s_material1", type), true));
			list.add(new PartData(String.format("stacking/door_left_%s_material2", type), false));
			list.add(new PartData(String.format("stacking/door_right_%s_material1", type), true));
			list.add(new PartData(String.format("stacking/door_right_%s_material2", type), false));
		}
		
		return list;
	}
	
	private static List<IPartData> getVisualizerModels()
	{
		List<IPartData> list = new ArrayList<>();
		
		// One material pair per face gives twelve entries, in the order down, up, north, south,
		// west, east.
		for(String type : new String[] {"down", "up", "north", "south", "west", "east"})
		{
			list.add(new PartData(String.format("visualizer/%s_material1", type), true));
			list.add(new PartData(String.format("visualizer/%s_material2", type), false));
		}
		
		return list;
	}
}
