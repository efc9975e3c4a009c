/*
 * Feeds a pressurized reactor's status to Create display links and lets the link pick one of seven
 * views: everything, or only the pressure, processing or contents lines, or a pair of them. The
 * line lists come from the reactor block entity and are cut by selectLines using fixed indices
 * into the full list, with pressure from 0, processing from 4 and contents from 10.
 * loadFlapDisplayLayout has to agree with that cut, so the gauge-line and first-content-line
 * helpers give each row's position after the same selection. The mode is read from the link's
 * source config under ViewMode, which the scroll input in initConfigurationWidgets writes.
 */
package com.cyvevo;

import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;
import com.simibubi.create.content.trains.display.FlapDisplayBlockEntity;
import com.simibubi.create.content.trains.display.FlapDisplayLayout;
import com.simibubi.create.content.trains.display.FlapDisplaySection;
import com.simibubi.create.foundation.gui.ModularGuiLineBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class PressurizedReactorDisplaySource extends DisplaySource {
    private static final String VIEW_MODE_KEY = "ViewMode";

    /**
     * Width of one character cell; character counts become widths by multiplying by it.
     */
    private static final float TEXT_CELL_WIDTH = 7.0F;
    private static final float GAUGE_WIDTH = 90.0F;

    @Override
    public List<MutableComponent> provideText(DisplayLinkContext context, DisplayTargetStats stats) {
        // Any other source block entity or machine kind yields no text.
        if (!(context.getSourceBlockEntity() instanceof ProcessMachineBlockEntity reactor)
                || reactor.machineKind() != MachineKind.PRESSURIZED_REACTOR) {
            return EMPTY;
        }

        return selectLines(reactor.getPressurizedReactorDisplayText(), viewMode(context));
    }

    @Override
    public List<List<MutableComponent>> provideFlapDisplayText(DisplayLinkContext context, DisplayTargetStats stats) {
        if (!(context.getSourceBlockEntity() instanceof ProcessMachineBlockEntity reactor)
                || reactor.machineKind() != MachineKind.PRESSURIZED_REACTOR) {
            // Flap displays get a single empty row instead.
            return List.of(EMPTY);
        }

        return selectLines(reactor.getPressurizedReactorFlapDisplayText(), viewMode(context));
    }

    @Override
    public void loadFlapDisplayLayout(DisplayLinkContext context, FlapDisplayBlockEntity display,
                                      FlapDisplayLayout layout, int line) {
        int mode = viewMode(context);

        if (line == pressureGaugeLine(mode)) {
            String id = "NorthstarReactorPressureGaugeV3";
            // The layout is configured only when it is not already this one, so periodic refreshes
            // do not rebuild it.
            if (!layout.isLayout(id)) {
                // The numeric section takes what is left of the row after a leading spacer and the
                // gauge, but never less than one cell; a display of 20 characters gives 20 × 7 − 7
                // − 90 = 43.
                float availableWidth = Math.max(TEXT_CELL_WIDTH, display.getMaxCharCount() * TEXT_CELL_WIDTH - TEXT_CELL_WIDTH - GAUGE_WIDTH);
                FlapDisplaySection numericSection = new FlapDisplaySection(availableWidth, "alphabet", false, false);
                layout.configure(id, List.of(
                        textSpacer(),
                        pixelGaugeSection(),
                        numericSection
                ));
            }
            return;
        }

        if (line == processingGaugeLine(mode)) {
            String id = "NorthstarReactorProcessingGaugeV2";
            if (!layout.isLayout(id)) {
                // One cell narrower than the pressure row's numeric section, for the spacer before
                // the speed section; at 20 characters that gives 36.
                float availableWidth = Math.max(TEXT_CELL_WIDTH, display.getMaxCharCount() * TEXT_CELL_WIDTH - TEXT_CELL_WIDTH - GAUGE_WIDTH - TEXT_CELL_WIDTH);
                FlapDisplaySection speedSection = new FlapDisplaySection(availableWidth, "alphabet", false, false);
                layout.configure(id, List.of(
                        textSpacer(),
                        pixelGaugeSection(),
                        textSpacer(),
                        speedSection
                ));
            }
            return;
        }

        int contentStart = firstContentEntryLine(mode);
        // Every line from the first content entry down gets one section spanning the whole display
        // width.
        if (contentStart >= 0 && line >= contentStart) {
            String id = "NorthstarReactorContentCaseSensitiveV1";
            if (!layout.isLayout(id)) {
                FlapDisplaySection contentSection = new FlapDisplaySection(display.getMaxCharCount() * TEXT_CELL_WIDTH, "instant", true, false);
                layout.configure(id, List.of(contentSection));
            }
            return;
        }

        // Lines not matched above use the default layout.
        super.loadFlapDisplayLayout(context, display, layout, line);
    }

    @Override
    public void initConfigurationWidgets(DisplayLinkContext context, ModularGuiLineBuilder builder, boolean isFirstLine) {
        super.initConfigurationWidgets(context, builder, isFirstLine);
        if (!isFirstLine) {
            return;
        }

        // The option order defines the stored mode numbers 0 to 6 and must match the cases in
        // selectLines and in the line helpers.
        builder.addSelectionScrollInput(
                0,
                137,
                (input, label) -> input.forOptions(List.of(
                        Component.translatable("northstar_chemistry.display_source.pressurized_reactor.mode.all"),
                        Component.translatable("northstar_chemistry.display_source.pressurized_reactor.mode.pressure"),
                        Component.translatable("northstar_chemistry.display_source.pressurized_reactor.mode.processing"),
                        Component.translatable("northstar_chemistry.display_source.pressurized_reactor.mode.contents"),
                        Component.translatable("northstar_chemistry.display_source.pressurized_reactor.mode.pressure_processing"),
                        Component.translatable("northstar_chemistry.display_source.pressurized_reactor.mode.pressure_contents"),
                        Component.translatable("northstar_chemistry.display_source.pressurized_reactor.mode.processing_contents")
                )).titled(Component.translatable("northstar_chemistry.display_source.pressurized_reactor.mode.title")),
                VIEW_MODE_KEY
        );
    }

    private static int viewMode(DisplayLinkContext context) {
        // Clamped so that an out-of-range stored value still picks a valid view.
        return Math.clamp(context.sourceConfig().getInt(VIEW_MODE_KEY), 0, 6);
    }

    private static <T> List<T> selectLines(List<T> lines, int mode) {
        return switch (mode) {
            case 1 -> copyRange(lines, 0, 3); // Pressure
            case 2 -> copyRange(lines, 4, 9); // Processing
            case 3 -> copyRange(lines, 10, lines.size()); // Contents
            case 4 -> copyRange(lines, 0, 9); // Pressure + processing
            case 5 -> joinRanges(lines, 0, 4, 10); // Pressure + contents
            case 6 -> copyRange(lines, 4, lines.size()); // Processing + contents
            default -> lines; // All
        };
    }

    private static <T> List<T> copyRange(List<T> lines, int from, int to) {
        // Both bounds are clamped to the list size, so a short list gives a shorter or empty
        // result and no exception: with 6 lines, the range 10 to 6 becomes start 6, end 6 and an
        // empty list. The result is a new ArrayList so that joinRanges can append to it.
        int start = Math.min(from, lines.size());
        int end = Math.max(start, Math.min(to, lines.size()));
        return new ArrayList<>(lines.subList(start, end));
    }

    private static <T> List<T> joinRanges(List<T> lines, int firstFrom, int firstTo, int secondFrom) {
        List<T> result = copyRange(lines, firstFrom, firstTo);
        result.addAll(copyRange(lines, secondFrom, lines.size()));
        return result;
    }

    private static int pressureGaugeLine(int mode) {
        // Row of the pressure gauge within the selected lines, or -1 when the mode hides it.
        return switch (mode) {
            case 0, 1, 4, 5 -> 2;
            default -> -1;
        };
    }

    private static int processingGaugeLine(int mode) {
        return switch (mode) {
            case 0, 4 -> 7;
            case 2, 6 -> 3;
            default -> -1;
        };
    }

    private static int firstContentEntryLine(int mode) {
        return switch (mode) {
            case 0 -> 11;
            case 3 -> 1;
            case 5 -> 5;
            case 6 -> 7;
            default -> -1;
        };
    }

    private static FlapDisplaySection pixelGaugeSection() {
        return new FlapDisplaySection(GAUGE_WIDTH, "pixel", false, false).wideFlaps();
    }

    private static FlapDisplaySection textSpacer() {
        return new FlapDisplaySection(TEXT_CELL_WIDTH, "alphabet", false, false);
    }

    @Override
    public int getPassiveRefreshTicks() {
        // Text is read again every 10 ticks, which is twice a second at the normal 20 ticks per
        // second.
        return 10;
    }
}
