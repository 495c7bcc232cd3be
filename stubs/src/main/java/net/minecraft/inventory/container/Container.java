// Stand-in for Minecraft 1.16.5 (container: slots, merging, slot clicks, tracked ints)
package net.minecraft.inventory.container;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.server.StandInGame;
import net.minecraft.util.IntReferenceHolder;

public abstract class Container
{
	public final List<Slot> field_75151_b = new ArrayList<>();
	public final int field_75152_c;
	@Nullable
	private final ContainerType<?> type;
	private final List<IntReferenceHolder> trackedInts = new ArrayList<>();
	private final List<Integer> sentInts = new ArrayList<>();
	private Container sentTo;

	protected Container(@Nullable ContainerType<?> type, int windowId)
	{
		this.type = type;
		this.field_75152_c = windowId;
	}

	// getType
	@Nullable
	public ContainerType<?> func_216957_a()
	{
		// A null type is returned here; Minecraft throws when the container has no type.
		return type;
	}

	// addSlot
	protected Slot func_75146_a(Slot slot)
	{
		field_75151_b.add(slot);
		return slot;
	}

	// trackInt: numbered 0, 1, 2.. in registration order
	protected IntReferenceHolder func_216958_a(IntReferenceHolder holder)
	{
		trackedInts.add(holder);
		sentInts.add(null);
		return holder;
	}

	public Slot func_75139_a(int index)
	{
		return field_75151_b.get(index);
	}

	/**
	 * detectAndSendChanges: tracked ints that changed go to func_75137_b of the client side's open
	 * container (all of them when that container is new). Slot contents are not sent: both sides
	 * share the inventories.
	 */
	public void func_75142_b()
	{
		Container client = StandInGame.clientContainerOf(this);
		if (client != sentTo)
		{
			sentTo = client;
			for (int i = 0; i < sentInts.size(); i++)
				sentInts.set(i, null);
		}
		for (int i = 0; i < trackedInts.size(); i++)
		{
			int value = trackedInts.get(i).func_221495_b();
			Integer sent = sentInts.get(i);
			if (sent == null || sent != value)
			{
				sentInts.set(i, value);
				if (client != null)
					client.func_75137_b(i, value);
			}
		}
	}

	// updateProgressBar
	public void func_75137_b(int id, int data)
	{
		if (id >= 0 && id < trackedInts.size())
			trackedInts.get(id).func_221494_a(data);
	}

	// enchantItem: a button id from the client
	public boolean func_75140_a(PlayerEntity player, int id)
	{
		return false;
	}

	// putStackInSlot
	public void func_75141_a(int slotId, ItemStack stack)
	{
		func_75139_a(slotId).func_75215_d(stack);
	}

	// onCraftMatrixChanged
	public void func_75130_a(IInventory inventory)
	{
		func_75142_b();
	}

	// onContainerClosed: the server drops the cursor stack
	public void func_75134_a(PlayerEntity player)
	{
		PlayerInventory inv = player.field_71071_by;
		if (!inv.func_70445_o().func_190926_b() && !player.field_70170_p.field_72995_K)
		{
			player.func_71019_a(inv.func_70445_o(), false);
			inv.func_70437_b(ItemStack.field_190927_a);
		}
	}

	public abstract boolean func_75145_c(PlayerEntity player);

	// transferStackInSlot: moves nothing unless overridden
	public ItemStack func_82846_b(PlayerEntity player, int index)
	{
		return ItemStack.field_190927_a;
	}

	private static boolean canMerge(ItemStack a, ItemStack b)
	{
		return !a.func_190926_b() && !b.func_190926_b() && a.func_77969_a(b) && ItemStack.func_77970_a(a, b);
	}

	/**
	 * mergeItemStack: first tops up matching stacks, then fills empty slots that accept the stack,
	 * from start (or from end - 1 when reverse), within the slot's and the item's limits.
	 */
	protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse)
	{
		boolean moved = false;
		for (int pass = 0; pass < 2; pass++)
			for (int n = 0; n < end - start && !stack.func_190926_b(); n++)
			{
				Slot slot = field_75151_b.get(reverse ? end - 1 - n : start + n);
				ItemStack held = slot.func_75211_c();
				int limit = Math.min(slot.func_178170_b(stack), stack.func_77976_d());
				if (pass == 0 && canMerge(held, stack))
				{
					int count = Math.min(stack.func_190916_E(), limit - held.func_190916_E());
					if (count > 0)
					{
						held.func_190917_f(count);
						stack.func_190918_g(count);
						slot.func_75218_e();
						moved = true;
					}
				}
				else if (pass == 1 && held.func_190926_b() && slot.func_75214_a(stack))
				{
					slot.func_75215_d(stack.func_77979_a(Math.min(stack.func_190916_E(), limit)));
					moved = true;
				}
			}
		return moved;
	}

	/**
	 * slotClick. PICKUP (button 0 whole stack, 1 half or one; slot -999 drops the cursor),
	 * QUICK_MOVE (repeats func_82846_b while it moves the same item), SWAP (with hotbar slot
	 * "button", or 40 for the offhand), THROW (1, or all with button 1), CLONE (creative). The
	 * cursor stack is on the player's inventory. QUICK_CRAFT and PICKUP_ALL do nothing here.
	 */
	public ItemStack func_184996_a(int slotId, int dragType, ClickType type, PlayerEntity player)
	{
		PlayerInventory inv = player.field_71071_by;
		ItemStack cursor = inv.func_70445_o();
		ItemStack result = ItemStack.field_190927_a;
		if (type == ClickType.PICKUP && slotId == -999)
		{
			if (!cursor.func_190926_b())
				player.func_71019_a(dragType == 0 ? cursor.func_77979_a(cursor.func_190916_E()) : cursor.func_77979_a(1), true);
		}
		else if (slotId >= 0 && slotId < field_75151_b.size())
		{
			Slot slot = field_75151_b.get(slotId);
			ItemStack held = slot.func_75211_c();
			if (type == ClickType.PICKUP)
			{
				result = held.func_77946_l();
				pickup(slot, held, cursor, dragType, player);
			}
			else if (type == ClickType.QUICK_MOVE && slot.func_82869_a(player))
			{
				int guard = 0;
				// The 256-round guard exists only here; Minecraft's loop has no cap.
				for (ItemStack moved = func_82846_b(player, slotId); !moved.func_190926_b() && moved.func_77973_b() == slot.func_75211_c().func_77973_b() && guard++ < 256; moved = func_82846_b(player, slotId))
					result = moved.func_77946_l();
			}
			else if (type == ClickType.SWAP)
				swap(slot, held, dragType, player);
			else if (type == ClickType.THROW && cursor.func_190926_b() && !held.func_190926_b() && slot.func_82869_a(player))
			{
				ItemStack thrown = slot.func_75209_a(dragType == 0 ? 1 : held.func_190916_E());
				slot.func_190901_a(player, thrown);
				player.func_71019_a(thrown, true);
			}
			else if (type == ClickType.CLONE && player.field_71075_bZ.field_75098_d && cursor.func_190926_b() && !held.func_190926_b())
			{
				ItemStack clone = held.func_77946_l();
				clone.func_190920_e(clone.func_77976_d());
				inv.func_70437_b(clone);
			}
		}
		if (inv.func_70445_o().func_190926_b())
			inv.func_70437_b(ItemStack.field_190927_a);
		return result;
	}

	private void pickup(Slot slot, ItemStack held, ItemStack cursor, int dragType, PlayerEntity player)
	{
		PlayerInventory inv = player.field_71071_by;
		if (held.func_190926_b())
		{
			if (!cursor.func_190926_b() && slot.func_75214_a(cursor))
				slot.func_75215_d(cursor.func_77979_a(Math.min(dragType == 0 ? cursor.func_190916_E() : 1, slot.func_178170_b(cursor))));
		}
		else if (slot.func_82869_a(player))
		{
			if (cursor.func_190926_b())
			{
				inv.func_70437_b(slot.func_75209_a(dragType == 0 ? held.func_190916_E() : (held.func_190916_E() + 1) / 2));
				if (held.func_190926_b())
					slot.func_75215_d(ItemStack.field_190927_a);
				slot.func_190901_a(player, inv.func_70445_o());
			}
			else if (slot.func_75214_a(cursor))
			{
				if (canMerge(held, cursor))
				{
					int count = Math.min(dragType == 0 ? cursor.func_190916_E() : 1, Math.min(slot.func_178170_b(cursor), cursor.func_77976_d()) - held.func_190916_E());
					if (count > 0)
					{
						cursor.func_190918_g(count);
						held.func_190917_f(count);
					}
				}
				else if (cursor.func_190916_E() <= slot.func_178170_b(cursor))
				{
					slot.func_75215_d(cursor);
					inv.func_70437_b(held);
				}
			}
			else if (canMerge(held, cursor) && held.func_190916_E() + cursor.func_190916_E() <= cursor.func_77976_d())
			{
				ItemStack taken = slot.func_75209_a(held.func_190916_E());
				cursor.func_190917_f(taken.func_190916_E());
				if (taken.func_190926_b())
					slot.func_75215_d(ItemStack.field_190927_a);
				slot.func_190901_a(player, inv.func_70445_o());
			}
		}
		slot.func_75218_e();
	}

	private void swap(Slot slot, ItemStack held, int hotbar, PlayerEntity player)
	{
		PlayerInventory inv = player.field_71071_by;
		ItemStack hot = inv.func_70301_a(hotbar);
		if (hot.func_190926_b() && !held.func_190926_b() && slot.func_82869_a(player))
		{
			inv.func_70299_a(hotbar, held);
			slot.func_75215_d(ItemStack.field_190927_a);
			slot.func_190901_a(player, held);
		}
		else if (!hot.func_190926_b() && slot.func_75214_a(hot) && (held.func_190926_b() || slot.func_82869_a(player)))
		{
			int limit = slot.func_178170_b(hot);
			if (held.func_190926_b() && hot.func_190916_E() > limit)
				slot.func_75215_d(hot.func_77979_a(limit));
			else if (hot.func_190916_E() <= limit)
			{
				slot.func_75215_d(hot);
				inv.func_70299_a(hotbar, held.func_190926_b() ? ItemStack.field_190927_a : held);
				if (!held.func_190926_b())
					slot.func_190901_a(player, held);
			}
		}
	}
}
