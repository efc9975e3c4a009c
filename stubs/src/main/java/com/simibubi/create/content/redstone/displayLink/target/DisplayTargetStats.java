// Stand-in for Create's com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats: how many rows and columns a target shows.
package com.simibubi.create.content.redstone.displayLink.target;

public record DisplayTargetStats(int maxRows, int maxColumns) {
}
