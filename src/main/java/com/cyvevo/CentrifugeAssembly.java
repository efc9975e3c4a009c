/*
 * Checks whether a bearing's contraption forms a valid centrifuge. That needs a vertical bearing
 * and two or four basins, all at one height, on cardinal offsets from the axis at one radius from
 * 1 to 4, balanced around the centre. inspect collects the basin actors, sorts them and stops at
 * the first failed rule. It returns a Result with the status, the radius found so far and the
 * sorted basins. The first sorted basin is the coordinator, and radiusMultiplier with MINIMUM_RPM
 * sets the processing speed.
 */
package com.cyvevo;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.bearing.BearingContraption;
import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

final class CentrifugeAssembly {
    static final int MINIMUM_RPM = 128;

    /**
     * A fixed y, x, z order makes the first basin, and so the coordinator, the same on every
     * inspection whatever order the actors come in.
     */
    private static final Comparator<MovementContext> POSITION_ORDER =
            Comparator.<MovementContext>comparingInt(context -> context.localPos.getY())
                    .thenComparingInt(context -> context.localPos.getX())
                    .thenComparingInt(context -> context.localPos.getZ());

    private CentrifugeAssembly() {
    }

    /**
     * A bearing that is not running, or whose moved contraption is missing or not a
     * BearingContraption, is reported as NOT_RUNNING with no basins.
     */
    static Result inspect(MechanicalBearingBlockEntity bearing) {
        if (!bearing.isRunning()) {
            return new Result(Status.NOT_RUNNING, 0, List.of());
        }
        ControlledContraptionEntity movedContraption = bearing.getMovedContraption();
        if (movedContraption == null
                || !(movedContraption.getContraption() instanceof BearingContraption contraption)) {
            return new Result(Status.NOT_RUNNING, 0, List.of());
        }
        return inspect(contraption);
    }

    static Result inspect(BearingContraption contraption) {
        List<MovementContext> basins = new ArrayList<>();
        contraption.getActors().forEach(actor -> {
            MovementContext context = actor.getRight();
            if (context.state.is(AllBlocks.BASIN.get())) {
                basins.add(context);
            }
        });
        basins.sort(POSITION_ORDER);

        if (contraption.getFacing().getAxis() != Direction.Axis.Y) {
            return new Result(Status.HORIZONTAL_BEARING, 0, basins);
        }
        if (basins.size() != 2 && basins.size() != 4) {
            return new Result(Status.WRONG_BASIN_COUNT, 0, basins);
        }

        // The basins are sorted by y first, so this is the lowest basin's height, and any basin
        // above it fails DIFFERENT_HEIGHTS.
        int height = basins.getFirst().localPos.getY();
        int radius = -1;
        Set<Point> offsets = new HashSet<>();

        for (MovementContext basin : basins) {
            BlockPos position = basin.localPos;
            int x = position.getX();
            int z = position.getZ();
            if (x == 0 && z == 0) {
                return new Result(Status.ON_CENTRE, 0, basins);
            }
            if (position.getY() != height) {
                return new Result(Status.DIFFERENT_HEIGHTS, 0, basins);
            }
            if (x != 0 && z != 0) {
                return new Result(Status.NOT_CARDINAL, 0, basins);
            }

            // Past the cardinal check exactly one of x and z is non-zero, so its absolute value is
            // the distance from the axis; for example (0, -3) gives radius 3.
            int basinRadius = Math.abs(x != 0 ? x : z);
            if (basinRadius < 1 || basinRadius > 4) {
                return new Result(Status.RADIUS_OUT_OF_RANGE, basinRadius, basins);
            }
            if (radius == -1) {
                radius = basinRadius;
            } else if (radius != basinRadius) {
                // The result carries the first radius seen, not the mismatching one.
                return new Result(Status.DIFFERENT_RADII, radius, basins);
            }
            offsets.add(new Point(x, z));
        }

        Set<Point> cardinalOffsets = Set.of(
                new Point(radius, 0),
                new Point(-radius, 0),
                new Point(0, radius),
                new Point(0, -radius)
        );
        boolean balanced;
        // Four basins must cover all four cardinal points. Two must be opposite each other, so (2,
        // 0) with (-2, 0) is VALID, while (2, 0) with (0, 2) is UNBALANCED.
        if (basins.size() == 4) {
            balanced = offsets.equals(cardinalOffsets);
        } else {
            balanced = offsets.size() == 2
                    && offsets.stream().allMatch(point -> offsets.contains(point.opposite()));
        }
        return new Result(balanced ? Status.VALID : Status.UNBALANCED, radius, basins);
    }

    static MechanicalBearingBlockEntity findBearing(Level level, BearingContraption contraption) {
        // The bearing block is one step from the anchor, against the contraption's facing; null is
        // returned when no bearing block entity is there.
        BlockPos bearingPosition = contraption.anchor.relative(contraption.getFacing().getOpposite());
        BlockEntity blockEntity = level.getBlockEntity(bearingPosition);
        return blockEntity instanceof MechanicalBearingBlockEntity bearing ? bearing : null;
    }

    /**
     * Radius 2 is the 1.0 baseline. Any radius outside 1 to 4 gives 0, which means no progress.
     */
    static float radiusMultiplier(int radius) {
        return switch (radius) {
            case 1 -> 0.75F;
            case 2 -> 1.0F;
            case 3 -> 1.25F;
            case 4 -> 1.5F;
            default -> 0.0F;
        };
    }

    enum Status {
        VALID,
        NOT_RUNNING,
        HORIZONTAL_BEARING,
        WRONG_BASIN_COUNT,
        ON_CENTRE,
        DIFFERENT_HEIGHTS,
        NOT_CARDINAL,
        RADIUS_OUT_OF_RANGE,
        DIFFERENT_RADII,
        UNBALANCED
    }

    record Result(Status status, int radius, List<MovementContext> basins) {
        boolean valid() {
            return status == Status.VALID;
        }

        /**
         * Null only when the contraption holds no basins.
         */
        MovementContext coordinator() {
            return basins.isEmpty() ? null : basins.getFirst();
        }
    }

    private record Point(int x, int z) {
        Point opposite() {
            return new Point(-x, -z);
        }
    }
}
