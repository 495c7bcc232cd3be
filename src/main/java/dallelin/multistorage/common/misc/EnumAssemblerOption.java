/*
 * Describes each product an assembler can make: its output, the count made, an optional count
 * bonus, and a display item and acceptance test for each of two input slots. The constructor
 * builds a default (display stack, predicate) pair per slot. setCraftOverride can later install a
 * (display, return, predicate) triple per slot, which takes precedence in getDisplayItem,
 * getReturnItem and validate. getOutput builds the result stack from the output object, passing
 * both inputs to the textured outputs. Lookups by name, ordinal and item map back to constants;
 * the name and ordinal lookups fall back to STACKING.
 */
package dallelin.multistorage.common.misc;

import com.google.common.base.Strings;

import java.util.Optional;
import java.util.function.IntUnaryOperator;
import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.world.World;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;

import dallelin.core.common.TagHelper;
import dallelin.multistorage.Values;
import dallelin.multistorage.common.block.EnumStorageLevel;
import dallelin.multistorage.common.item.ITextured;
import dallelin.multistorage.common.item.ItemBlockStorage;
import dallelin.multistorage.common.item.ItemBlockStorageTextured;
import dallelin.multistorage.common.item.ItemUpgrade;

public enum EnumAssemblerOption
{
	/**
	 * The four-argument entries pass null items, so both of their slots accept any BlockItem whose
	 * block's default state reports no tile entity.
	 */
	VISUALIZER("visualizer", Values.blockVisualizer, 4, value -> value + 2),
	STACKING("stacking", Values.blockStacking, 1, value -> value + 1),
	JUNKBOX("junkbox", Values.blockJunkbox, 2, value -> value + 1),
	QUEUE("queue", Values.blockQueue, 1, value -> value + 1),
	CHAMELEON("chameleon", Values.blockChameleon, 1, null, Items.field_221675_bZ, Items.field_221650_am, "forge:chests/wooden", "forge:glass"),
	UPGRADE1("upgrade1", Values.itemUpgrade1, 1, null, Items.field_221675_bZ, Items.field_151043_k, "forge:chests/wooden", "forge:ingots/gold"),
	/**
	 * UPGRADE2 and UPGRADE3 take the previous upgrade as first input. A null tag means only the
	 * exact display item matches; UPGRADE3 has no tag in either slot.
	 */
	UPGRADE2("upgrade2", Values.itemUpgrade2, 1, null, Values.itemUpgrade1, Items.field_151045_i, null, "forge:gems/diamond"),
	UPGRADE3("upgrade3", Values.itemUpgrade3, 1, null, Values.itemUpgrade2, Items.field_234760_kn_, null, null);

	private final String name;
	private final Object output;
	/**
	 * Stored as a byte, so only values from -128 to 127 survive the cast; the entries use 1 or 4.
	 */
	private final byte craftCount;
	/**
	 * Null for entries without a bonus, in which case applyBonusTo returns the count unchanged.
	 */
	private final IntUnaryOperator bonus;
	private final Pair<ItemStack, Predicate<ItemStack>> first, second;
	/**
	 * Not final, and held on shared enum constants, so an override applies to every user of the
	 * constant until it is replaced. Null means the default pair applies for that slot.
	 */
	private Triple<ItemStack, ItemStack, Predicate<ItemStack>> overrideFirst, overrideSecond;

	EnumAssemblerOption(String name, Object output, int craftCount, IntUnaryOperator bonus)
	{
		this(name, output, craftCount, bonus, null, null, null, null);
	}

	EnumAssemblerOption(String name, Object output, int craftCount, IntUnaryOperator bonus, Item itemFirst, Item itemSecond, String tagFirst, String tagSecond)
	{
		this.name = name;
		this.output = output;
		this.craftCount = (byte) craftCount;
		this.bonus = bonus;
		this.first = buildPair(itemFirst, tagFirst);
		this.second = buildPair(itemSecond, tagSecond);
	}

	private Pair<ItemStack, Predicate<ItemStack>> buildPair(Item item, String tagId)
	{
		// With no item, the slot shows an empty stack and accepts any BlockItem whose block's
		// default state has no tile entity.
		if (item == null)
			return Pair.of(ItemStack.field_190927_a, stack -> stack.func_77973_b() instanceof BlockItem && !((BlockItem) stack.func_77973_b()).func_179223_d().func_176223_P().hasTileEntity());

		ItemStack displayStack = new ItemStack(item);

		// isNullOrEmpty treats an empty tag the same as null, so only func_77969_a matches against
		// the display stack pass.
		if (Strings.isNullOrEmpty(tagId)) return Pair.of(displayStack, stack -> stack.func_77969_a(displayStack));

		// With a tag, a stack passes if it matches the display stack or is in the tag. For
		// example, CHAMELEON's second slot accepts its display item or anything tagged
		// forge:glass.
		return Pair.of(displayStack, stack -> stack.func_77969_a(displayStack) || TagHelper.isItemInTag(stack, tagId));
	}

	public void setCraftOverride(boolean firstSlot, Triple<ItemStack, ItemStack, Predicate<ItemStack>> override)
	{
		if (firstSlot) overrideFirst = override;
		else overrideSecond = override;
	}

	@Override
	public String toString()
	{
		return name;
	}

	public String getName()
	{
		return name;
	}

	public ItemStack getDisplayItem(boolean firstSlot)
	{
		// Picks the slot first, then prefers the override's left element over the default pair's
		// left.
		return firstSlot ? overrideFirst != null ? overrideFirst.getLeft() : first.getLeft() : overrideSecond != null ? overrideSecond.getLeft() : second.getLeft();
	}

	public ItemStack getReturnItem(boolean firstSlot)
	{
		// Follows the same order as getDisplayItem, but an override supplies its middle element.
		// Without an override, the return item is the default display stack, which is empty for
		// slots built from a null item.
		return firstSlot ? overrideFirst != null ? overrideFirst.getMiddle() : first.getLeft() : overrideSecond != null ? overrideSecond.getMiddle() : second.getLeft();
	}

	public boolean validate(ItemStack stack, boolean firstSlot, World world)
	{
		// The world argument is not used; only the selected predicate decides.
		return firstSlot ? (overrideFirst != null ? overrideFirst.getRight() : first.getRight()).test(stack) : (overrideSecond != null ? overrideSecond.getRight() : second.getRight()).test(stack);
	}

	public ItemStack getOutput(ItemStack inputA, ItemStack inputB)
	{
		// output must be a Block for the block entries and an ItemUpgrade for the upgrade entries,
		// or the cast throws.
		switch (this)
		{
			case VISUALIZER:
				// The plain block stack is textured with both inputs by ITextured.textureStack.
				return ITextured.textureStack(new ItemStack((Block) output), inputA, inputB);
			case STACKING:
			case JUNKBOX:
			case QUEUE:
				// These three produce a NORMAL-level storage stack textured from the inputs.
				// CHAMELEON below ignores the inputs.
				return ItemBlockStorageTextured.createStack((Block) output, inputA, inputB, EnumStorageLevel.NORMAL);
			case CHAMELEON:
				return ItemBlockStorage.createStack((Block) output, EnumStorageLevel.NORMAL);
			case UPGRADE1:
			case UPGRADE2:
			case UPGRADE3:
				return new ItemStack((ItemUpgrade) output);
			default:
				return ItemStack.field_190927_a;
		}
	}

	public int getCraftCount()
	{
		return craftCount;
	}

	public int applyBonusTo(int count)
	{
		// For example, JUNKBOX turns 3 into 4, VISUALIZER turns 3 into 5, and CHAMELEON keeps 3.
		return bonus != null ? bonus.applyAsInt(count) : count;
	}

	public static EnumAssemblerOption byName(String name)
	{
		// Matching ignores case, and an unknown or null name returns STACKING rather than failing.
		for (EnumAssemblerOption entry : values())
			if (entry.getName().equalsIgnoreCase(name))
				return entry;

		return STACKING;
	}

	public static EnumAssemblerOption byIndex(int index)
	{
		// Works like indexing values(), but any out-of-range index, including a negative one,
		// returns STACKING.
		for (EnumAssemblerOption entry : values())
			if (entry.ordinal() == index)
				return entry;

		return STACKING;
	}

	public static Optional<EnumAssemblerOption> byItem(Item item)
	{
		if (item instanceof BlockItem)
		{
			Block block = ((BlockItem) item).func_179223_d();

			// Only these five blocks map to options. Any other BlockItem ends up empty, since
			// ItemUpgrade extends Item and not BlockItem.
			if (block == Values.blockChameleon) return Optional.of(CHAMELEON);
			if (block == Values.blockJunkbox) return Optional.of(JUNKBOX);
			if (block == Values.blockStacking) return Optional.of(STACKING);
			if (block == Values.blockQueue) return Optional.of(QUEUE);
			if (block == Values.blockVisualizer) return Optional.of(VISUALIZER);
		}

		// An upgrade item whose level is NORMAL has no option and yields empty.
		if (item instanceof ItemUpgrade) switch (((ItemUpgrade) item).getLevel())
		{
			case UPGRADE1:
				return Optional.of(UPGRADE1);
			case UPGRADE2:
				return Optional.of(UPGRADE2);
			case UPGRADE3:
				return Optional.of(UPGRADE3);
			default:
				break;
		}

		return Optional.empty();
	}
}
