/*
 * Fixed settings for each chemistry machine: a string id, the lowest rotation speed it runs at,
 * its stress impact and the number of fluid outputs its recipes may declare. Its slot counts for
 * fluid inputs, item inputs and item outputs are given by switches over the constant.
 */
package com.cyvevo;

public enum MachineKind {
    /**
     * Arguments follow constructor order: id, minimum rpm, fluid outputs, stress impact. The
     * fractionating column runs from 32 rpm and has four fluid outputs but no item slots.
     */
    PRESSURIZED_REACTOR("pressurized_reactor", 128, 2, 16.0D),
    FRACTIONATING_COLUMN("fractionating_column", 32, 4, 4.0D),
    CENTRIFUGE("centrifuge", 128, 2, 16.0D);

    private final String id;
    private final int minimumRpm;
    private final int fluidOutputs;
    private final double stressImpact;

    MachineKind(
            final String id,
            final int minimumRpm,
            final int fluidOutputs,
            final double stressImpact
    ) {
        this.id = id;
        this.minimumRpm = minimumRpm;
        this.fluidOutputs = fluidOutputs;
        this.stressImpact = stressImpact;
    }

    public String id() {
        return id;
    }

    public int minimumRpm() {
        return minimumRpm;
    }

    public int fluidOutputs() {
        return fluidOutputs;
    }

    public double stressImpact() {
        return stressImpact;
    }

    public int fluidInputs() {
        // The switch expressions have no default branch, so a new constant without a case in each
        // of them fails to compile.
        return switch (this) {
            case PRESSURIZED_REACTOR -> 2;
            case FRACTIONATING_COLUMN, CENTRIFUGE -> 1;
        };
    }

    public int itemInputs() {
        return switch (this) {
            case PRESSURIZED_REACTOR, CENTRIFUGE -> 2;
            case FRACTIONATING_COLUMN -> 0;
        };
    }

    public int itemOutputs() {
        return switch (this) {
            case PRESSURIZED_REACTOR -> 2;
            case FRACTIONATING_COLUMN -> 0;
            case CENTRIFUGE -> 4;
        };
    }
}
