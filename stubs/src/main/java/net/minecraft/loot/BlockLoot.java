// Stand-in for Minecraft 1.16.5 (host: a block's drops from /data/<ns>/loot_tables/<path>.json, plainest subset)
package net.minecraft.loot;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.block.BlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.state.Property;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Util;
import net.minecraftforge.registries.ForgeRegistries;

// Reads pools[].entries[] of type minecraft:item (rolls = a number, first entry whose conditions pass),
// functions minecraft:copy_nbt (source block_entity, ops source/target
// paths), conditions minecraft:block_state_property (properties name -> value); anything else passes/is ignored.
public class BlockLoot
{
	public static List<ItemStack> drops(ResourceLocation table, BlockState state, LootContext.Builder builder)
	{
		List<ItemStack> drops = new ArrayList<>();
		String path = "/data/" + table.func_110624_b() + "/loot_tables/" + table.func_110623_a() + ".json";
		try (InputStream in = BlockLoot.class.getResourceAsStream(path))
		{
			if (in == null)
				return drops;
			JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			for (JsonElement pool : array(json, "pools"))
			{
				JsonObject p = pool.getAsJsonObject();
				if (!passes(p, state))
					continue;
				int rolls = p.has("rolls") ? number(p.get("rolls")) : 1;
				for (int i = 0; i < rolls; i++)
					for (JsonElement entry : array(p, "entries"))
					{
						JsonObject e = entry.getAsJsonObject();
						if (passes(e, state))
						{
							ItemStack stack = item(e, state, builder);
							functions(stack, p, state, builder);
							functions(stack, json, state, builder);
							if (!stack.func_190926_b())
								drops.add(stack);
							// Minecraft instead picks one of all the passing entries at random by
							// weight.
							break;
						}
					}
			}
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Bad loot table " + path, e);
		}
		return drops;
	}

	private static ItemStack item(JsonObject entry, BlockState state, LootContext.Builder builder)
	{
		if (!"minecraft:item".equals(entry.get("type").getAsString()))
			return ItemStack.field_190927_a;
		ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString())));
		functions(stack, entry, state, builder);
		return stack;
	}

	private static void functions(ItemStack stack, JsonObject owner, BlockState state, LootContext.Builder builder)
	{
		for (JsonElement f : array(owner, "functions"))
		{
			JsonObject fn = f.getAsJsonObject();
			String type = fn.get("function").getAsString();
			if (stack.func_190926_b() || !passes(fn, state))
				continue;
			if (type.equals("minecraft:copy_nbt"))
				copyNbt(stack, fn, builder.func_216019_b(LootParameters.BLOCK_ENTITY));
		}
	}

	private static void copyNbt(ItemStack stack, JsonObject fn, TileEntity tile)
	{
		if (tile == null)
			return;
		CompoundNBT data = tile.func_189515_b(new CompoundNBT());
		for (JsonElement op : array(fn, "ops"))
		{
			INBT value = find(data, op.getAsJsonObject().get("source").getAsString());
			if (value == null)
				continue;
			String[] target = op.getAsJsonObject().get("target").getAsString().split("\\.");
			CompoundNBT tag = stack.func_196082_o();
			for (int i = 0; i < target.length - 1; i++)
			{
				if (!tag.func_150297_b(target[i], 10))
					tag.func_218657_a(target[i], new CompoundNBT());
				tag = tag.func_74775_l(target[i]);
			}
			// Each op replaces the target; Minecraft also reads an op mode that can append or
			// merge instead.
			tag.func_218657_a(target[target.length - 1], value.func_74737_b());
		}
	}

	private static INBT find(CompoundNBT data, String path)
	{
		INBT tag = data;
		for (String key : path.split("\\."))
			tag = tag instanceof CompoundNBT ? ((CompoundNBT)tag).func_74781_a(key) : null;
		return tag;
	}

	private static boolean passes(JsonObject owner, BlockState state)
	{
		for (JsonElement c : array(owner, "conditions"))
		{
			JsonObject cond = c.getAsJsonObject();
			// The condition's block field is not checked; Minecraft also requires the state to be
			// of that block.
			if (!"minecraft:block_state_property".equals(cond.get("condition").getAsString()) || !cond.has("properties"))
				continue;
			for (Map.Entry<String, JsonElement> e : cond.getAsJsonObject("properties").entrySet())
			{
				Property<?> property = state.func_177230_c().func_176194_O().func_185920_a(e.getKey());
				if (property == null || !Util.func_200269_a(property, state.func_177229_b(property)).equals(e.getValue().getAsString()))
					return false;
			}
		}
		return true;
	}

	private static int number(JsonElement e)
	{
		// A range object gives its min, truncated; Minecraft rolls a random whole number between
		// min and max.
		return e.isJsonObject() ? (int)e.getAsJsonObject().get("min").getAsFloat() : (int)e.getAsFloat();
	}

	private static JsonArray array(JsonObject owner, String key)
	{
		return owner.has(key) ? owner.getAsJsonArray(key) : new JsonArray();
	}
}
