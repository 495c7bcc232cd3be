// Stand-in for Minecraft 1.16.5 (entity: position, motion, synced data; no fluids, blocks are full cubes)
package net.minecraft.entity;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.tags.ITag;
import net.minecraft.util.Direction;
import net.minecraft.util.INameable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public abstract class Entity implements INameable
{
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	private final EntityType<?> type;
	private final int id = NEXT_ID.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	public World field_70170_p;
	protected final Random field_70146_Z = new Random();
	protected final EntityDataManager field_70180_af;
	public boolean field_70122_E;
	public boolean field_70145_X;
	public boolean field_70160_al;
	public int field_70173_aa;
	public double field_70169_q;
	public double field_70167_r;
	public double field_70166_s;
	// yaw and pitch in degrees (yaw 0 looks south, +z)
	public float field_70177_z;
	public float field_70125_A;
	private double x;
	private double y;
	private double z;
	private Vector3d motion = Vector3d.field_186680_a;
	private boolean removed;
	private boolean sneaking;

	public Entity(EntityType<?> type, World world)
	{
		this.type = type;
		this.field_70170_p = world;
		this.field_70180_af = new EntityDataManager(this);
		this.func_70088_a();
	}

	protected abstract void func_70088_a();

	protected abstract void func_213281_b(CompoundNBT nbt);

	protected abstract void func_70037_a(CompoundNBT nbt);

	public abstract IPacket<?> func_213297_N();

	public int func_145782_y()
	{
		return id;
	}

	public UUID func_110124_au()
	{
		return uuid;
	}

	public World func_130014_f_()
	{
		return field_70170_p;
	}

	@Override
	public ITextComponent func_200200_C_()
	{
		return new StringTextComponent(type.getName());
	}

	public void func_70071_h_()
	{
		// Only the previous position is recorded; the real tick also counts up field_70173_aa and
		// runs the rest of the entity's base update.
		field_70169_q = x;
		field_70167_r = y;
		field_70166_s = z;
	}

	public void func_70107_b(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double func_226277_ct_()
	{
		return x;
	}

	public double func_226278_cu_()
	{
		return y;
	}

	public double func_226281_cx_()
	{
		return z;
	}

	public double func_226280_cw_()
	{
		return y + func_70047_e();
	}

	public float func_213302_cg()
	{
		return type.getHeight();
	}

	public float func_70047_e()
	{
		return func_213302_cg() * 0.85F;
	}

	public AxisAlignedBB func_174813_aQ()
	{
		double half = type.getWidth() / 2D;
		return new AxisAlignedBB(x - half, y, z - half, x + half, y + func_213302_cg(), z + half);
	}

	public Vector3d func_213322_ci()
	{
		return motion;
	}

	public void func_213317_d(Vector3d motion)
	{
		this.motion = motion;
	}

	public void func_213293_j(double x, double y, double z)
	{
		this.motion = new Vector3d(x, y, z);
	}

	protected static double func_213296_b(Vector3d v)
	{
		return v.field_72450_a * v.field_72450_a + v.field_72449_c * v.field_72449_c;
	}

	/**
	 * Moves by the offset unless falling into a non-air block: then it rests on that block's top,
	 * is on the ground and stops falling. Sideways collisions are not checked.
	 */
	public void func_213315_a(MoverType type, Vector3d offset)
	{
		double ny = y + offset.field_72448_b;
		double nx = x + offset.field_72450_a;
		double nz = z + offset.field_72449_c;
		field_70122_E = false;
		if (!field_70145_X && offset.field_72448_b <= 0D)
		{
			BlockPos feet = new BlockPos(nx, ny, nz);
			if (!field_70170_p.func_180495_p(feet).func_196958_f())
			{
				ny = feet.func_177956_o() + 1;
				field_70122_E = true;
				motion = new Vector3d(motion.field_72450_a, 0D, motion.field_72449_c);
			}
		}
		func_70107_b(nx, ny, nz);
	}

	// pushOutOfBlocks: inside a block it drifts upwards
	protected void func_213282_i(double x, double y, double z)
	{
		// The real method pushes toward the nearest open side, not always upward.
		if (!field_70170_p.func_180495_p(new BlockPos(x, y, z)).func_196958_f())
			motion = new Vector3d(motion.field_72450_a * 0.5D, 0.1D, motion.field_72449_c * 0.5D);
	}

	public boolean func_180799_ab()
	{
		// Fixed at false in this stub, while the real entity checks for lava; the water and
		// fluid-height checks below are fixed the same way.
		return false;
	}

	public boolean func_70090_H()
	{
		return false;
	}

	public double func_233571_b_(ITag<Fluid> fluid)
	{
		return 0D;
	}

	public boolean func_233566_aG_()
	{
		return false;
	}

	public boolean func_189652_ae()
	{
		// Always false here; the real entity reads a synced flag.
		return false;
	}

	public SoundCategory func_184176_by()
	{
		return SoundCategory.NEUTRAL;
	}

	/**
	 * The argument is ignored; the real entity stores it as a flag.
	 */
	public void func_184195_f(boolean glowing)
	{
	}

	public boolean func_225608_bj_()
	{
		return sneaking;
	}

	// setSneaking
	public void func_226284_e_(boolean sneaking)
	{
		this.sneaking = sneaking;
	}

	protected boolean func_225502_at_()
	{
		return true;
	}

	public boolean func_70075_an()
	{
		// True in this stub, while the game's base entity returns false.
		return true;
	}

	public float func_70079_am()
	{
		// Returns the body yaw; the game's base entity returns 0.
		return field_70177_z;
	}

	public double func_70092_e(double x, double y, double z)
	{
		double dx = this.x - x;
		double dy = this.y - y;
		double dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public void func_70100_b_(PlayerEntity player)
	{
	}

	public void func_70106_y()
	{
		removed = true;
	}

	public boolean func_70089_S()
	{
		return !removed;
	}

	// The unit vector of yaw and pitch
	public Vector3d func_70040_Z()
	{
		double yaw = Math.toRadians(field_70177_z);
		double pitch = Math.toRadians(field_70125_A);
		return new Vector3d(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public Direction func_174811_aO()
	{
		return Direction.func_176733_a(field_70177_z);
	}

	/**
	 * pick: steps along the look from the eyes and stops in the first non-air block; the face is
	 * the one the step entered through. Fluids are ignored.
	 */
	public RayTraceResult func_213324_a(double distance, float partialTicks, boolean fluids)
	{
		// partialTicks is ignored, so the eyes are at the current position rather than between the
		// previous and current tick.
		Vector3d eye = new Vector3d(x, func_226280_cw_(), z);
		Vector3d look = func_70040_Z();
		BlockPos last = new BlockPos(eye);
		for (double t = 0D; t <= distance; t += 0.005D)
		{
			Vector3d at = eye.func_72441_c(look.field_72450_a * t, look.field_72448_b * t, look.field_72449_c * t);
			BlockPos pos = new BlockPos(at);
			if (!pos.equals(last) && !field_70170_p.func_180495_p(pos).func_196958_f())
				return new BlockRayTraceResult(at, faceBetween(pos, last), pos, false);
			last = pos;
		}
		Vector3d end = eye.func_72441_c(look.field_72450_a * distance, look.field_72448_b * distance, look.field_72449_c * distance);
		return BlockRayTraceResult.func_216352_a(end, Direction.func_176733_a(field_70177_z).func_176734_d(), new BlockPos(end));
	}

	private static Direction faceBetween(BlockPos pos, BlockPos from)
	{
		int dx = MathHelper.func_76125_a(from.func_177958_n() - pos.func_177958_n(), -1, 1);
		int dy = MathHelper.func_76125_a(from.func_177956_o() - pos.func_177956_o(), -1, 1);
		int dz = MathHelper.func_76125_a(from.func_177952_p() - pos.func_177952_p(), -1, 1);
		if (dy != 0)
			return dy > 0 ? Direction.UP : Direction.DOWN;
		if (dx != 0)
			return dx > 0 ? Direction.EAST : Direction.WEST;
		return dz > 0 ? Direction.SOUTH : Direction.NORTH;
	}
}
