// Stand-in for Catnip's net.createmod.catnip.render.SuperByteBuffer: a partial model's buffer that collects
// transforms and light; renderInto records one draw in DRAWN instead of emitting vertices.
package net.createmod.catnip.render;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public class SuperByteBuffer {
	/**
	 * Shared by every buffer; this class only appends to it, so draws build up until a caller
	 * clears the list.
	 */
	public static final List<Draw> DRAWN = Collections.synchronizedList(new ArrayList<>());

	public record Draw(PartialModel model, BlockState state, List<String> transforms, Matrix4f transform, Matrix4f pose, int light) {
	}

	private final PartialModel model;
	private final BlockState state;
	private final List<String> transforms = new ArrayList<>();
	private final Matrix4f transform = new Matrix4f();
	private int light;

	public SuperByteBuffer(PartialModel model, BlockState state) {
		this.model = model;
		this.state = state;
	}

	public SuperByteBuffer translate(float x, float y, float z) {
		transforms.add("translate " + x + " " + y + " " + z);
		transform.translate(x, y, z);
		return this;
	}

	public SuperByteBuffer translate(double x, double y, double z) {
		return translate((float) x, (float) y, (float) z);
	}

	public SuperByteBuffer center() {
		return translate(.5f, .5f, .5f);
	}

	public SuperByteBuffer uncenter() {
		return translate(-.5f, -.5f, -.5f);
	}

	public SuperByteBuffer rotateXDegrees(float degrees) {
		transforms.add("rotateX " + degrees);
		transform.rotateX((float) Math.toRadians(degrees));
		return this;
	}

	public SuperByteBuffer rotateYDegrees(float degrees) {
		transforms.add("rotateY " + degrees);
		transform.rotateY((float) Math.toRadians(degrees));
		return this;
	}

	public SuperByteBuffer rotateZDegrees(float degrees) {
		transforms.add("rotateZ " + degrees);
		transform.rotateZ((float) Math.toRadians(degrees));
		return this;
	}

	public SuperByteBuffer rotateCentered(float radians, Direction.Axis axis) {
		float degrees = (float) Math.toDegrees(radians);
		center();
		switch (axis) {
			case X -> rotateXDegrees(degrees);
			case Y -> rotateYDegrees(degrees);
			case Z -> rotateZDegrees(degrees);
		}
		return uncenter();
	}

	public SuperByteBuffer light(int light) {
		this.light = light;
		return this;
	}

	public void renderInto(PoseStack poseStack, VertexConsumer consumer) {
		// Writes nothing to the consumer and keeps copies of the transform and the current pose,
		// so later changes to either leave the recorded draw as it was.
		DRAWN.add(new Draw(model, state, List.copyOf(transforms), new Matrix4f(transform), new Matrix4f(poseStack.last().pose()), light));
		transforms.clear();
		transform.identity();
	}
}
