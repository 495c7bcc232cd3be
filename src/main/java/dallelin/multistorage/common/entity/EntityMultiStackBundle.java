/*
 * Models one world entity that carries a list of item stacks, lets a player take them in a single
 * pass, and breaks apart into ordinary ItemEntity drops once its timers run out. The full contents
 * live in itemStacks, which only the constructors and func_70037_a fill. Other code sees the first
 * ten stacks and the total count through synced data parameters, which updateTracked refreshes
 * after every change. Three counters run one after another: pickupDelay, then ownerReserve, then
 * despawnDelay. Contents, timers and owner are saved to NBT; the timers and owner also go into the
 * spawn packet, but the contents do not.
 */
package dallelin.multistorage.common.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.PacketBuffer;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.network.NetworkHooks;

import dallelin.multistorage.Values;

public class EntityMultiStackBundle extends Entity implements IEntityAdditionalSpawnData
{
	/**
	 * Total number of stacks, synced so that code without the list still knows the count.
	 * func_70071_h_ removes the entity when this reads below 1.
	 */
	private static final DataParameter<Integer> STACK_COUNT = EntityDataManager.<Integer> func_187226_a(EntityMultiStackBundle.class, DataSerializers.field_187192_b);
	/**
	 * Ten synced item slots that mirror the first ten entries of itemStacks. Any further stacks
	 * are counted in STACK_COUNT but have no slot.
	 */
	private static final DataParameter<ItemStack>[] DISPLAY_STACKS = buildTrackers();

	// Contents
	private final ArrayList<ItemStack> itemStacks = new ArrayList<>();

	// Timers
	private int pickupDelay = 60;
	/**
	 * Remaining steps during which only ownerId may collect the bundle. A negative value counts up
	 * toward zero.
	 */
	private int ownerReserve = 0;
	/**
	 * The stack-taking constructors overwrite this with defaultDespawnDelay. It only counts down
	 * once pickupDelay and ownerReserve are used up.
	 */
	private int despawnDelay = 6000;

	/**
	 * Random phase in [0, 2π) that getRotation adds, so that neighbouring bundles do not spin in
	 * step.
	 */
	public final float uniqueOffset;
	private UUID ownerId = null;
	private ITextComponent ownerName = StringTextComponent.field_240750_d_;

	@SuppressWarnings("unchecked")
	private static DataParameter<ItemStack>[] buildTrackers()
	{
		// One tracker per displayed slot, so this array length sets how many stacks can be shown.
		DataParameter<ItemStack>[] trackers = new DataParameter[10];

		for(int i = 0; i < trackers.length; i++)
			trackers[i] = EntityDataManager.func_187226_a(EntityMultiStackBundle.class, DataSerializers.field_187196_f);

		return trackers;
	}

	public EntityMultiStackBundle(EntityType<EntityMultiStackBundle> entityType, World world)
	{
		super(entityType, world);
		this.uniqueOffset = this.field_70146_Z.nextFloat() * 3.14159265359F * 2F;
	}

	public EntityMultiStackBundle(World world, double x, double y, double z, List<ItemStack> stacks)
	{
		// Both overloads share this body. Stacks for which func_190926_b is true are dropped, then
		// the trackers and the despawn delay are derived from what remains.
		this(Values.entityMultiItem, world);
		this.func_70107_b(x, y, z);
		this.func_213293_j(0D, 0D, 0D);

		for(ItemStack stack : stacks)
			if(!stack.func_190926_b()) this.itemStacks.add(stack);

		updateTracked();
		defaultDespawnDelay();
	}

	public EntityMultiStackBundle(World world, double x, double y, double z, ItemStack... stacks)
	{
		this(Values.entityMultiItem, world);
		this.func_70107_b(x, y, z);
		this.func_213293_j(0D, 0D, 0D);

		for(ItemStack stack : stacks)
			if(!stack.func_190926_b()) this.itemStacks.add(stack);

		updateTracked();
		defaultDespawnDelay();
	}

	/**
	 * A null player leaves ownership unchanged. The reservation only starts counting after
	 * pickupDelay reaches zero. Returns this so the call can be chained after construction.
	 */
	public EntityMultiStackBundle setOwner(PlayerEntity player, int reservedTicks)
	{
		if(player != null)
		{
			this.ownerReserve = reservedTicks;
			this.ownerId = player.func_110124_au();
			this.ownerName = player.func_200200_C_();
			this.func_184195_f(true);
		}

		return this;
	}

	public EntityMultiStackBundle setPickupDelay(int pickupDelay)
	{
		// Capped at Short.MAX_VALUE because func_213281_b stores the value as a short. For
		// example, -100 becomes 100 and 40000 becomes 32767.
		this.pickupDelay = Math.min(Math.abs(pickupDelay), Short.MAX_VALUE);
		return this;
	}

	public EntityMultiStackBundle setDespawnDelay(int despawnDelay)
	{
		this.despawnDelay = Math.abs(despawnDelay);
		return this;
	}

	/**
	 * Up to 27 stacks keep 6000. Each full group of 27 adds a bonus that shrinks by 5% per group,
	 * and leftover stacks add a per-stack share of the next bonus. For 60 stacks, two groups give
	 * 6000+3000+2850 = 11850, then 6 leftovers add (int)(2707.5/27*6) = 601, for a total of 12451.
	 */
	private void defaultDespawnDelay()
	{
		//Default despawn delay lengthens for each additional group of stacks.
		int delay = 6000;

		if(this.itemStacks.size() > 27)
		{
			float add = 3000F;

			for(int i = 0; i < this.itemStacks.size() / 27; i++)
			{
				delay += (int) add;
				add *= 0.95F;
			}

			delay += (int) (add / 27F * (this.itemStacks.size() % 27));
		}

		setDespawnDelay(delay);
	}

	@Override
	protected void func_70088_a()
	{
		// Every tracker starts as an empty stack and the count starts at 0, so readers see an
		// empty bundle until updateTracked runs.
		for(DataParameter<ItemStack> data : DISPLAY_STACKS)
			this.field_70180_af.func_187214_a(data, ItemStack.field_190927_a);

		this.field_70180_af.func_187214_a(STACK_COUNT, 0);
	}

	@Override
	public void func_213281_b(CompoundNBT nbtTag)
	{
		// The stacks key is written only when there are contents; func_70037_a then leaves the
		// list empty.
		if(!this.itemStacks.isEmpty())
		{
			ListNBT listNbt = new ListNBT();

			for(ItemStack stack : this.itemStacks)
				if(!stack.func_190926_b())
				{
					CompoundNBT stackNBT = new CompoundNBT();
					stack.func_77955_b(stackNBT);
					listNbt.add(stackNBT);
				}

			nbtTag.func_218657_a("stacks", listNbt);
		}

		// A zero pickup delay is left out of the save and reads back as 0.
		if(this.pickupDelay > 0) nbtTag.func_74777_a("pickup", (short) this.pickupDelay);
		nbtTag.func_74768_a("despawn", this.despawnDelay);

		// Owner data is written only while a reservation is running, so a finished reservation is
		// not restored on load.
		if(this.ownerId != null && this.ownerReserve != 0)
		{
			nbtTag.func_186854_a("owner_id", this.ownerId);
			nbtTag.func_74778_a("owner", ITextComponent.Serializer.func_150696_a(this.ownerName));
			nbtTag.func_74768_a("reserve", this.ownerReserve);
		}
	}

	@Override
	public void func_70037_a(CompoundNBT nbtTag)
	{
		// Cleared first so that loading replaces any current contents instead of appending to
		// them.
		this.itemStacks.clear();

		if(nbtTag.func_74764_b("stacks"))
		{
			ListNBT listNbt = nbtTag.func_150295_c("stacks", 10);

			for(short i = 0; i < listNbt.size(); ++i)
			{
				CompoundNBT stackNBT = listNbt.func_150305_b(i);
				ItemStack stack = ItemStack.func_199557_a(stackNBT);

				if(!stack.func_190926_b()) this.itemStacks.add(stack);
			}

			updateTracked();
		}

		setPickupDelay(nbtTag.func_74764_b("pickup") ? nbtTag.func_74765_d("pickup") : 0);

		// Without a saved delay, the default is recomputed from the stacks just loaded, so the
		// list must be filled before this point.
		if(nbtTag.func_74764_b("despawn"))
			setDespawnDelay(nbtTag.func_74762_e("despawn"));
		else
			defaultDespawnDelay();

		// Ownership is restored only when both the id and the reserve are present. A name that
		// fails to parse falls back to the field's initial value instead of failing the load.
		if(nbtTag.func_74764_b("owner_id") && nbtTag.func_74764_b("reserve"))
		{
			this.ownerId = nbtTag.func_186857_a("owner_id");
			this.ownerReserve = nbtTag.func_74762_e("reserve");
			try
			{
				this.ownerName = ITextComponent.Serializer.func_240643_a_(nbtTag.func_74779_i("owner"));
			}
			catch(Exception ex)
			{
				this.ownerName = StringTextComponent.field_240750_d_;
			}
		}
	}

	/**
	 * Must run after every change to itemStacks. It puts the first ten stacks into the display
	 * slots, pads the rest with empty stacks, and publishes the full list size as STACK_COUNT.
	 */
	private void updateTracked()
	{
		for(int i = 0; i < DISPLAY_STACKS.length; i++)
			field_70180_af.func_187227_b(DISPLAY_STACKS[i], i < this.itemStacks.size() ? this.itemStacks.get(i) : ItemStack.field_190927_a);

		field_70180_af.func_187227_b(STACK_COUNT, this.itemStacks.size());
	}

	@Override
	protected boolean func_225502_at_()
	{
		return false;
	}

	@Override
	public boolean func_70075_an()
	{
		return false;
	}

	public float getRotation(float ticks)
	{
		// Advances one unit per 20 age steps, plus the partial step. For example, age 40 with
		// ticks 0.5 gives 2.025 plus uniqueOffset.
		return (getAge() + ticks) / 20F + uniqueOffset;
	}

	public int getAge()
	{
		return this.field_70173_aa;
	}

	public int getPickupDelay()
	{
		return this.pickupDelay;
	}

	public int getOwnerReserve()
	{
		return this.ownerReserve;
	}

	public int getDespawnDelay()
	{
		return this.despawnDelay;
	}

	/**
	 * Read from synced data rather than from itemStacks, so it also works where the list was never
	 * filled.
	 */
	public int getTotalStackCount()
	{
		return this.field_70180_af.func_187225_a(STACK_COUNT);
	}

	public int getDisplayStackCount()
	{
		// Always the tracker count (10), not the number of slots that are filled.
		return DISPLAY_STACKS.length;
	}

	public ITextComponent getOwnerName()
	{
		return this.ownerName;
	}

	public ItemStack getStack(int index)
	{
		return this.field_70180_af.func_187225_a(DISPLAY_STACKS[MathHelper.func_76125_a(index, 0, DISPLAY_STACKS.length - 1)]);
	}

	@Override
	public void func_70100_b_(PlayerEntity player)
	{
		if(this.field_70170_p.func_201670_d()) return;

		// Collection is blocked while pickupDelay is nonzero, and during a reservation it is
		// blocked for anyone but the owner.
		if(this.pickupDelay != 0 || (this.ownerId != null && !this.ownerId.equals(player.func_110124_au()))) return;

		boolean anyCollected = false;
		int itemsPassed = 0;

		for(int i = 0; i < this.itemStacks.size(); i++)
		{
			ItemStack stack = this.itemStacks.get(i);
			Item item = stack.func_77973_b();
			int originalSize = stack.func_190916_E();

			// func_70441_a may consume part or all of the stack in place, so originalSize keeps
			// the count from before the attempt.
			if(player.field_71071_by.func_70441_a(stack))
			{
				anyCollected = true;
				player.func_71001_a(this, originalSize);

				if(stack.func_190926_b())
				{
					// Decrementing i stops the loop from skipping the element that shifts into
					// this index. The removed stack's count is then set back to originalSize.
					this.itemStacks.remove(i--);
					stack.func_190920_e(originalSize);
				}

				player.func_71064_a(Stats.field_199089_f.func_199076_b(item), originalSize);
			}
			else if(++itemsPassed > 20) break; //Stop after too many stacks fail to fit
		}

		if(anyCollected)
		{
			// An emptied bundle removes itself; otherwise the trackers are refreshed to show what
			// is left.
			if(this.itemStacks.isEmpty())
				func_70106_y();
			else
				updateTracked();

			// Pitch is ((r1 - r2) * 0.7 + 1) * 2 with each r in [0, 1), so it falls between 0.6
			// and 3.4. Volume is 0.2.
			this.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), SoundEvents.field_187638_cR, player.func_184176_by(), 0.2F,
					((this.field_70170_p.field_73012_v.nextFloat() - this.field_70170_p.field_73012_v.nextFloat()) * 0.7F + 1.0F) * 2.0F);
		}
	}

	@Override
	public void func_70071_h_()
	{
		// Uses the synced count, so an empty bundle is dropped before any movement runs.
		if(getTotalStackCount() < 1)
		{
			this.func_70106_y();
			return;
		}

		super.func_70071_h_();

		if(this.ownerReserve != 0 && this.ownerId == null) this.ownerReserve = 0; // Sanity Check
		// Only one timer advances per call: the reservation waits for the pickup delay, and
		// despawning waits for both. For example, pickupDelay 60 with ownerReserve 100 holds
		// despawnDelay still for the first 160 calls.
		if(this.pickupDelay > 0)
			this.pickupDelay--;
		else if(this.ownerReserve > 0)
			this.ownerReserve--;
		else
			this.despawnDelay--;
		// A negative reserve counts up toward zero. Once the reserve is 0, the owner is cleared
		// and anyone may collect.
		if(this.ownerReserve < 0) this.ownerReserve++;
		if(this.ownerReserve == 0 && this.ownerId != null) this.ownerId = null;

		this.field_70169_q = this.func_226277_ct_();
		this.field_70167_r = this.func_226278_cu_();
		this.field_70166_s = this.func_226281_cx_();
		Vector3d startMotion = this.func_213322_ci();
		// Buoyancy applies only when the fluid reaches above func_70047_e() minus 0.111. Otherwise
		// motion drops by 0.04 per call unless func_189652_ae() is true.
		float floatHeight = this.func_70047_e() - 0.11111111F;

		if(this.func_70090_H() && func_233571_b_(FluidTags.field_206959_a) > floatHeight)
			this.applyWaterBuoyancy();
		else if(this.func_180799_ab() && func_233571_b_(FluidTags.field_206960_b) > floatHeight)
			this.applyLavaBuoyancy();
		else if(!this.func_189652_ae())
			this.func_213317_d(this.func_213322_ci().func_72441_c(0.0D, -0.04D, 0.0D));

		if(this.field_70170_p.field_72995_K)
			this.field_70145_X = false;
		else
		{
			this.field_70145_X = !this.field_70170_p.func_226669_j_(this);

			if(this.field_70145_X) this.func_213282_i(this.func_226277_ct_(), (this.func_174813_aQ().field_72338_b + this.func_174813_aQ().field_72337_e) / 2.0D, this.func_226281_cx_());
		}

		// Movement is skipped while field_70122_E is set and speed is tiny, except on every fourth
		// step. Adding func_145782_y() shifts which step that is for each entity.
		if(!this.field_70122_E || this.func_213296_b(this.func_213322_ci()) > 1.0E-5F || (this.field_70173_aa + this.func_145782_y()) % 4 == 0)
		{
			this.func_213315_a(MoverType.SELF, this.func_213322_ci());
			float friction = 0.98F;

			if(this.field_70122_E)
			{
				// While field_70122_E is set, horizontal damping uses the block one below, scaled
				// by 0.98, instead of a plain 0.98.
				friction = this.field_70170_p.func_180495_p(new BlockPos(this.func_226277_ct_(), this.func_226278_cu_() - 1.0, this.func_226281_cx_())).func_177230_c().func_208618_m() * 0.98F;
			}

			this.func_213317_d(this.func_213322_ci().func_216372_d(friction, 0.98D, friction));

			if(this.field_70122_E)
			{
				Vector3d motion = this.func_213322_ci();

				// Downward motion is reversed and halved, so -0.2 becomes 0.1.
				if(motion.field_72448_b < 0.0D)
				{
					this.func_213317_d(motion.func_216372_d(1.0D, -0.5D, 1.0D));
				}
			}
		}

		this.field_70160_al = this.field_70160_al | this.func_233566_aG_();

		if(!this.field_70170_p.field_72995_K)
		{
			double motionChangeSq = this.func_213322_ci().func_178788_d(startMotion).func_189985_c();

			// A velocity change above 0.1 in one call (0.01 when squared) sets field_70160_al.
			if(motionChangeSq > 0.01D) this.field_70160_al = true;
		}

		if(!this.field_70170_p.func_201670_d() && this.despawnDelay < 1)
		{
			this.func_70106_y();
		}

		// Once both timers are used up, one stack per call is released as an ordinary ItemEntity,
		// and only while no ItemEntity lies within one block of the bounding box. When the last
		// stack leaves, STACK_COUNT becomes 0 and the next call removes the bundle.
		if(this.pickupDelay < 1 && this.ownerReserve < 1 && !this.itemStacks.isEmpty())
		{
			List<ItemEntity> nearbyItems = this.field_70170_p.func_225317_b(ItemEntity.class, this.func_174813_aQ().func_72314_b(1.0D, 1.0D, 1.0D));

			if(nearbyItems.isEmpty())
			{
				ItemEntity individualItem = new ItemEntity(this.field_70170_p, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), this.itemStacks.remove(0));
				individualItem.func_174868_q();
				individualItem.lifespan = this.despawnDelay; //carry the remaining despawn time over
				this.field_70170_p.func_217376_c(individualItem);
				updateTracked();
			}
		}
	}

	/**
	 * Water keeps 99% of the horizontal speed each call and adds 0.0005 upward while vertical
	 * speed is below 0.06. applyLavaBuoyancy does the same but keeps 95%.
	 */
	private void applyWaterBuoyancy()
	{
		Vector3d vector3d = this.func_213322_ci();
		this.func_213293_j(vector3d.field_72450_a * 0.99F, vector3d.field_72448_b + (vector3d.field_72448_b < 0.06F ? 5.0E-4F : 0.0F), vector3d.field_72449_c * 0.99F);
	}

	private void applyLavaBuoyancy()
	{
		Vector3d vector3d = this.func_213322_ci();
		this.func_213293_j(vector3d.field_72450_a * 0.95F, vector3d.field_72448_b + (vector3d.field_72448_b < 0.06F ? 5.0E-4F : 0.0F), vector3d.field_72449_c * 0.95F);
	}

	@Override
	public IPacket<?> func_213297_N()
	{
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public void writeSpawnData(PacketBuffer buffer)
	{
		// Written in a fixed order that readSpawnData reads back. The contents are not sent here;
		// they arrive through the synced trackers instead.
		buffer.func_150787_b(this.despawnDelay);

		buffer.func_150787_b(this.pickupDelay);

		// Uses the same condition as the NBT owner block. A boolean tells the reader whether the
		// reserve, id and name follow.
		if(this.ownerId != null && this.ownerReserve != 0)
		{
			buffer.writeBoolean(true);
			buffer.func_150787_b(this.ownerReserve);
			buffer.func_179252_a(this.ownerId);
			buffer.func_180714_a(ITextComponent.Serializer.func_150696_a(this.ownerName));
		}
		else
			buffer.writeBoolean(false);
	}

	@Override
	public void readSpawnData(PacketBuffer buffer)
	{
		// Must mirror the order in writeSpawnData exactly. When the flag is false, the owner
		// fields keep their initial values.
		this.despawnDelay = buffer.func_150792_a();
		this.pickupDelay = buffer.func_150792_a();

		if(buffer.readBoolean())
		{
			this.ownerReserve = buffer.func_150792_a();
			this.ownerId = buffer.func_179253_g();
			this.ownerName = ITextComponent.Serializer.func_240643_a_(buffer.func_218666_n());
		}
	}
}
