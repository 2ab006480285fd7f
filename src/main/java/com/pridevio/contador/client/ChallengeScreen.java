/*
 * Draws a fixed 500 by 304 challenge board, scaled down to fit the window and centred, where the
 * player picks a difficulty level, a category tab and a challenge, then accepts it for the block
 * at pos. The tab, level, mission and page buttons change a few fields and call init, which clamps
 * them and rebuilds every widget in board coordinates. Mouse input is mapped from screen to board
 * space through local, and extractRenderState draws under the same translate-and-scale transform,
 * so widgets, clicks and artwork share one coordinate system. The static helpers emblem,
 * buttonSkin and frame cut sprites from atlas textures and are public for reuse elsewhere.
 */
package com.pridevio.contador.client;

import com.pridevio.contador.challenge.Challenges;
import com.pridevio.contador.network.ChallengeNetwork;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/** Arcade-style challenge board for browsing and accepting challenges. */
public final class ChallengeScreen extends Screen {
    /**
     * Board background, drawn 1:1 into the 500 by 304 design space.
     */
    private static final Identifier BOARD = Identifier.fromNamespaceAndPath("clickchrono", "textures/gui/challenge_board.png");
    private static final Identifier EMBLEMS = Identifier.fromNamespaceAndPath("clickchrono", "textures/gui/arcade_icons_hd.png");
    /**
     * ARGB colours with full alpha, indexed by category number (0 to 10); used for the category
     * heading, the mission frames and categoryColor.
     */
    private static final int[] COLORS = {0xFFFFDB58, 0xFF67FFDF, 0xFF62EAFF, 0xFFFA78BE, 0xFFFFAD38, 0xFFE4A6FF, 0xFF87BFFF, 0xFFFF75AB, 0xFF52E5FF, 0xFFFFED5C, 0xFFFF648C};
    private final BlockPos pos;
    private int page;
    /**
     * Index into visible across all pages, not within the current page; the right-hand panel
     * always shows visible.get(selected).
     */
    private int selected;
    /**
     * Starting category; init replaces it with the level's first category when the current level
     * does not offer it.
     */
    private int category = 7;
    private int level = 1;
    /**
     * Board-to-screen mapping set by init: screen = origin + board * scale.
     */
    private float scale;
    private float originX;
    private float originY;
    /**
     * Challenges of the current category and level, fetched again on every init.
     */
    private List<Challenges.Challenge> visible;

    public ChallengeScreen(BlockPos pos) {
        super(Component.translatable("challenge.ui.board"));
        this.pos = pos;
    }

    @Override
    protected void init() {
        clearWidgets();
        // Fits the board with a 4-pixel margin and never enlarges it: a 400 by 300 window gives
        // min(392/500, 292/304) = 0.784, so originX = (400 - 392) / 2 = 4 and originY ≈ 30.8.
        scale = Math.min(1, Math.min((width - 8) / 500f, (height - 8) / 304f));
        originX = (width - 500 * scale) / 2;
        originY = (height - 304 * scale) / 2;
        List<Integer> categories = Challenges.categories(level);
        // The category is resolved before visible is fetched, so a level switch that drops the
        // current category falls back to a valid one.
        if (!categories.contains(category)) category = categories.get(0);
        visible = Challenges.forLevel(category, level);
        // Clamps selection and page after the list shrinks, for example when switching to a level
        // with fewer challenges.
        selected = Math.min(selected, visible.size() - 1);
        // Ceiling of size / 5 with five missions per page: 12 challenges give 3 pages.
        int pages = (visible.size() + 4) / 5;
        page = Math.min(page, pages - 1);
        // Tabs are stacked 29 units apart; each click resets selection and page to the start of
        // the new category and rebuilds.
        for (int i = 0; i < categories.size(); i++) {
            int cat = categories.get(i);
            addRenderableWidget(new Tab(17, 55 + i * 29, 97, 27, Component.translatable("challenge.category." + cat), b -> {
                category = cat;
                selected = 0;
                page = 0;
                init();
            }, cat, cat == category));
        }
        // Three difficulty buttons; the one matching the current level is passed as primary and so
        // drawn in the highlighted skin.
        for (int i = 1; i <= 3; i++) {
            int choice = i;
            addRenderableWidget(new CopperButton(246 + (i - 1) * 65, 16, 63, 21, Component.translatable("challenge.ui.difficulty." + i), b -> {
                level = choice;
                selected = 0;
                page = 0;
                init();
            }, level == i));
        }
        // Adds only the current page's slice, stopping early on a short last page.
        for (int i = 0; i < 5; i++) {
            int index = page * 5 + i;
            if (index >= visible.size()) break;
            Challenges.Challenge c = visible.get(index);
            addRenderableWidget(new Mission(127, 70 + i * 37, 171, 34, c, b -> {
                selected = index;
                init();
            }, index == selected));
        }
        // Adding pages - 1 instead of subtracting 1 keeps the modulo non-negative, so page 0 wraps
        // to the last page; both arrows also move the selection to the first mission of the new
        // page.
        addRenderableWidget(new CopperButton(128, 271, 26, 22, Component.literal("<"), b -> { page = (page + pages - 1) % pages; selected = page * 5; init(); }, false));
        addRenderableWidget(new CopperButton(272, 271, 26, 22, Component.literal(">"), b -> { page = (page + 1) % pages; selected = page * 5; init(); }, false));
        // Sends the selected challenge's id together with the board's block position.
        addRenderableWidget(new CopperButton(311, 270, 176, 24, Component.translatable("challenge.ui.accept"), b -> ChallengeNetwork.start(pos, visible.get(selected).id()), true));
        addRenderableWidget(new CopperButton(474, 15, 12, 19, Component.literal("x"), b -> onClose(), false));
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Undoes the render transform so hit tests see board coordinates: with scale 0.784 and origin
     * (4, 30.8), a click at (200, 150) maps to about (250, 152).
     */
    private MouseButtonEvent local(MouseButtonEvent e) {
        return new MouseButtonEvent((e.x() - originX) / scale, (e.y() - originY) / scale, e.buttonInfo());
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        return super.mouseClicked(local(e), doubleClick);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent e) {
        return super.mouseReleased(local(e));
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent e, double dx, double dy) {
        // Drag deltas are divided by scale as well, so they match the converted positions.
        return super.mouseDragged(local(e), dx / scale, dy / scale);
    }

    @Override
    public boolean mouseScrolled(double x, double y, double horizontal, double delta) {
        // Scrolling turns pages: a positive delta goes back one page and a negative one forward,
        // wrapping via floorMod, so scrolling up on page 0 of 3 gives page 2. The cursor position
        // is ignored and the selection jumps to the page's first mission.
        int pages = (visible.size() + 4) / 5;
        page = Math.floorMod(page + (delta > 0 ? -1 : 1), pages);
        selected = page * 5;
        init();
        return true;
    }

    /**
     * Dark filled panel with a 2-pixel border in color on all four edges; w and h include the
     * border.
     */
    public static void frame(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        g.fill(x, y, x + w, y + h, 0xF5152228);
        g.fill(x, y, x + w, y + 2, color);
        g.fill(x, y + h - 2, x + w, y + h, color);
        g.fill(x, y, x + 2, y + h, color);
        g.fill(x + w - 2, y, x + w, y + h, color);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float partial) {
        // Dims the whole screen before the board transform is applied.
        g.fill(0, 0, width, height, 0x66101920);
        g.pose().pushMatrix();
        g.pose().translate(originX, originY);
        g.pose().scale(scale, scale);
        // Everything from here to the final popMatrix is in board coordinates.
        g.blit(RenderPipelines.GUI_TEXTURED, BOARD, 0, 0, 0, 0, 500, 304, 500, 304);
        emblem(g, 12, 14, 10, 34);
        emblem(g, 0, 442, 10, 33);
        g.pose().pushMatrix();
        // Header text is drawn at 90% size around its own origin, and this nested matrix is popped
        // right after.
        g.pose().translate(59, 17);
        g.pose().scale(0.9f, 0.9f);
        g.text(font, "CLICKCHRONO", 0, 0, 0xFFF3D6A0, false);
        g.text(font, Component.translatable("challenge.ui.header"), 0, 12, 0xFFB8C4BA, false);
        g.pose().popMatrix();
        if (level == 1) g.centeredText(font, "30s / 60s", 65, 185, 0xFFEBD39C);
        g.text(font, Component.translatable("challenge.category." + category), 130, 57, COLORS[category], false);

        // selected is kept in range by init.
        Challenges.Challenge c = visible.get(selected);
        g.text(font, Component.translatable("challenge.ui.mission"), 325, 61, 0xFF75603F, false);
        // The number is the challenge's position in the full list, not in visible, zero-padded:
        // the seventh entry prints "#07".
        g.text(font, String.format(Locale.ROOT, "#%02d", Challenges.ALL.indexOf(c) + 1), 325, 73, 0xFF503E2F, false);
        emblem(g, c.category(), 416, 49, 42);
        int lineY = 101;
        // Title wrapped to 148 units, one line every 10 units starting at y 101; lineY ends below
        // the last line.
        for (FormattedCharSequence line : font.split(Component.translatable(c.titleKey()), 148)) {
            g.text(font, line, 324, lineY, 0xFF44352C, false);
            lineY += 10;
        }
        // The objective starts at y=128 at the earliest, or 6 pixels below a long, wrapped title.
        lineY = Math.max(128, lineY + 6);
        Component objective;
        // A non-empty objectivePt selects a dedicated objective translation; otherwise the
        // sentence is built from kind, amount and target.
        if (!c.objectivePt().isEmpty()) {
            objective = Component.translatable(c.objectiveKey());
        } else {
            // COLLECT targets use the icon item's display name; other kinds turn the target id
            // into an entity translation key, so "minecraft:zombie" becomes
            // "entity.minecraft.zombie".
            Component target = c.kind() == Challenges.Kind.COLLECT
                    ? icon(c).getHoverName()
                    : Component.translatable("entity." + c.target().replace(':', '.'));
            objective = Component.translatable(c.kind() == Challenges.Kind.COLLECT
                    ? "challenge.ui.collect" : "challenge.ui.kill", c.amount(), target);
        }
        for (FormattedCharSequence line : font.split(objective, 147)) {
            g.text(font, line, 324, lineY, 0xFF65523C, false);
            lineY += 10;
        }
        // Deadline caption stacked above a larger, centered mm:ss clock.
        String deadlineLabel = Component.translatable("challenge.ui.deadline").getString();
        // 90 seconds prints "01:30".
        String deadlineTime = String.format(Locale.ROOT, "%02d:%02d", c.seconds() / 60, c.seconds() % 60);
        float displayCenterX = 398.5f;
        float displayCenterY = 202.5f;
        float digitScale = 1.6f;
        float glyphHeight = font.lineHeight - 1;
        float gap = 4f;
        // Centres label, gap and scaled clock as one block on displayCenterY: with a line height
        // of 9, glyphHeight is 8, the block is 8 + 4 + 12.8 = 24.8 tall and starts at 202.5 - 12.4
        // = 190.1.
        float groupTop = displayCenterY - (glyphHeight + gap + glyphHeight * digitScale) / 2f;
        g.pose().pushMatrix();
        g.pose().translate(displayCenterX - font.width(deadlineLabel) / 2f, groupTop);
        g.text(font, deadlineLabel, 0, 0, 0xFFBCA678, false);
        g.pose().popMatrix();
        g.pose().pushMatrix();
        g.pose().translate(displayCenterX, groupTop + glyphHeight + gap);
        g.pose().scale(digitScale, digitScale);
        // Translating after the scale keeps the half-width offset in unscaled font units, so the
        // enlarged clock stays centred on displayCenterX.
        g.pose().translate(-font.width(deadlineTime) / 2f, 0);
        g.text(font, deadlineTime, 0, 0, 0xFFFFD993, false);
        g.pose().popMatrix();
        // Three stars, the first difficulty-count of them in the reached colour; star picks the
        // sprite from that colour.
        for (int i = 0; i < 3; i++) star(g, 326 + i * 12, 232, i < c.difficulty() ? 0xFFA46F30 : 0xFFBDAA81);
        g.text(font, Component.translatable("challenge.ui.difficulty." + c.difficulty()), 367, 233, 0xFF715139, false);

        String warning = Component.translatable("challenge.ui.fatal").getString();
        g.fill(324, 246, 473, 261, 0xFFDCC099);
        g.fill(324, 246, 473, 247, 0xFFBE8F71);
        // Centred on x 398 by subtracting half the text width.
        g.text(font, warning, 398 - font.width(warning) / 2, 250, 0xFF833A32, false);
        String returnRule = Component.translatable("challenge.ui.return_rule").getString();
        g.text(font, returnRule, 398 - font.width(returnRule) / 2, 170, 0xFF664732, false);

        // Page counter uses the same ceiling page count as init.
        g.centeredText(font, (page + 1) + " / " + ((visible.size() + 4) / 5), 213, 278, 0xFFE9CE9C);
        // Mouse position converted to board space so widget hover matches the transformed drawing;
        // widgets are drawn inside the board matrix.
        super.extractRenderState(g, (int) ((mx - originX) / scale), (int) ((my - originY) / scale), partial);
        g.pose().popMatrix();
    }

    /**
     * Looks up the item named by the challenge's icon id in the item registry; used for the
     * mission slot and the COLLECT objective name.
     */
    private static ItemStack icon(Challenges.Challenge c) {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(c.icon())));
    }

    /**
     * Source rectangles {u, v, width, height} in the 1254 by 1254 emblem atlas, indexed by emblem
     * number; category numbers double as indices here.
     */
    private static final int[][] SPRITES = {
        {14, 20, 290, 292}, {320, 10, 310, 304}, {660, 20, 258, 294}, {946, 20, 295, 294},
        {12, 322, 300, 308}, {328, 316, 290, 314}, {648, 322, 279, 309}, {952, 320, 290, 310},
        {12, 638, 307, 274}, {338, 638, 283, 274}, {646, 636, 302, 276}, {950, 635, 288, 276},
        {25, 910, 270, 302}, {330, 920, 285, 296}, {680, 930, 230, 281}, {960, 936, 260, 278}
    };

    public static void emblem(GuiGraphicsExtractor g, int index, int x, int y, int size) {
        int[] r = SPRITES[index];
        // Fits the sprite inside a size by size square, keeping its aspect, and centres it: sprite
        // 0 (290 by 292) at size 42 scales by 42/292 ≈ 0.144 and shifts about 0.14 units right.
        float scale = Math.min(size / (float) r[2], size / (float) r[3]);
        g.pose().pushMatrix();
        g.pose().translate(x + (size - r[2] * scale) / 2, y + (size - r[3] * scale) / 2);
        g.pose().scale(scale, scale);
        g.blit(RenderPipelines.GUI_TEXTURED, EMBLEMS, 0, 0, r[0], r[1], r[2], r[3], 1254, 1254);
        g.pose().popMatrix();
    }

    public static int categoryColor(int category) {
        return COLORS[category];
    }

    private static void star(GuiGraphicsExtractor g, int x, int y, int color) {
        // The colour only chooses the sprite: 0xFFBDAA81, the colour passed for stars beyond the
        // difficulty, selects sprite 13, and any other colour selects sprite 11; it is never used
        // as a tint.
        emblem(g, color == 0xFFBDAA81 ? 13 : 11, x - 1, y - 1, 11);
    }

    private static final Identifier BUTTONS = Identifier.fromNamespaceAndPath("clickchrono", "textures/gui/buttons_hd.png");

    /**
     * Nine-slice drawing: state picks a source band (callers pass 0 normal, 1 hovered or focused,
     * 2 primary or chosen), the source is cut at fixed columns and 76-unit rows, and each of the
     * nine cells is stretched to its target cell. Corners are at most 10 by 6 units and at most a
     * third of the button, so a 26 by 22 button gets 8 by 6 corners and the 124-wide left cap is
     * scaled by 8/124.
     */
    public static void buttonSkin(GuiGraphicsExtractor g, int x, int y, int w, int h, int state) {
        int[] rows = {125, 378, 627, 879};
        int sy = rows[state];
        int dx = Math.min(10, w / 3), dy = Math.min(6, h / 3);
        int[] xs = {63, 187, 1067, 1191};
        int[] ys = {sy, sy + 76, sy + 152, sy + 228};
        int[] tx = {x, x + dx, x + w - dx, x + w};
        int[] ty = {y, y + dy, y + h - dy, y + h};
        for (int row = 0; row < 3; row++) for (int col = 0; col < 3; col++) {
            int sw = xs[col + 1] - xs[col];
            int sh = ys[row + 1] - ys[row];
            g.pose().pushMatrix();
            g.pose().translate(tx[col], ty[row]);
            g.pose().scale((tx[col + 1] - tx[col]) / (float) sw, (ty[row + 1] - ty[row]) / (float) sh);
            g.blit(RenderPipelines.GUI_TEXTURED, BUTTONS, 0, 0, xs[col], ys[row], sw, sh, 1254, 1254);
            g.pose().popMatrix();
        }
    }

    /**
     * Static, so it cannot reach the screen's font and uses the client instance's font instead.
     */
    private static class CopperButton extends Button {
        final boolean primary;

        CopperButton(int x, int y, int w, int h, Component text, OnPress press, boolean primary) {
            super(x, y, w, h, text, press, DEFAULT_NARRATION);
            this.primary = primary;
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor g, int mx, int my, float partial) {
            int x = getX(), y = getY();
            boolean hover = isHoveredOrFocused();
            // Primary wins over hover, so the current level button and Accept always use skin 2.
            buttonSkin(g, x, y, width, height, primary ? 2 : hover ? 1 : 0);
            String text = getMessage().getString();
            // The label text selects what is drawn: "x" draws the close emblem, "<" and ">" a
            // pixel chevron, and anything else the centred text.
            if (text.equals("x")) {
                emblem(g, 15, x + 2, y + 5, width - 4);
            } else if (text.equals("<") || text.equals(">")) {
                int dir = text.equals(">") ? 1 : -1;
                // Four pairs of 2 by 2 pixels step outward from the middle row: for ">", i = 0
                // sits at centre + 2 on the middle row and i = 3 at centre - 1, three pixels above
                // and below, forming a point facing right; "<" mirrors it.
                for (int i = 0; i < 4; i++) {
                    int px = x + width / 2 + dir * (2 - i);
                    g.fill(px, y + height / 2 - i, px + 2, y + height / 2 - i + 2, 0xFFFFE6A6);
                    g.fill(px, y + height / 2 + i, px + 2, y + height / 2 + i + 2, 0xFFFFE6A6);
                }
            } else {
                // Only wide primary buttons, here the Accept button, get emblem 14 before the
                // label.
                if (primary && width > 100) emblem(g, 14, x + 9, y + 4, 16);
                g.centeredText(Minecraft.getInstance().font, getMessage(), x + width / 2, y + (height - 8) / 2, hover ? 0xFFFFFFFF : 0xFFFFE5B6);
            }
        }
    }

    /**
     * Inner class so it can use the screen's font; icon is the category number, used as the emblem
     * index.
     */
    private final class Tab extends Button {
        final int icon;
        final boolean chosen;

        Tab(int x, int y, int w, int h, Component text, OnPress press, int icon, boolean chosen) {
            super(x, y, w, h, text, press, DEFAULT_NARRATION);
            this.icon = icon;
            this.chosen = chosen;
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor g, int mx, int my, float partial) {
            buttonSkin(g, getX(), getY(), width, height, chosen ? 2 : isHoveredOrFocused() ? 1 : 0);
            emblem(g, icon, getX() + 2, getY() + 2, 24);
            g.text(ChallengeScreen.this.font, getMessage(), getX() + 27, getY() + 9, chosen ? 0xFFFFE5AF : 0xFFDDC6A0, false);
        }
    }

    /**
     * Mission row: a category-coloured frame around the item icon, the title trimmed to fit, the
     * time limit, and one star per difficulty level drawn right to left.
     */
    private final class Mission extends Button {
        final Challenges.Challenge challenge;
        final boolean chosen;

        Mission(int x, int y, int w, int h, Challenges.Challenge c, OnPress press, boolean chosen) {
            super(x, y, w, h, Component.translatable(c.titleKey()), press, DEFAULT_NARRATION);
            this.challenge = c;
            this.chosen = chosen;
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor g, int mx, int my, float partial) {
            buttonSkin(g, getX(), getY(), width, height, chosen ? 2 : isHoveredOrFocused() ? 1 : 0);
            // Three nested fills make a dark outline, a category-coloured ring and a dark slot;
            // two light strips then mark the slot's top-left corner.
            g.fill(getX() + 3, getY() + 4, getX() + 28, getY() + height - 4, 0xFF111D26);
            g.fill(getX() + 4, getY() + 5, getX() + 27, getY() + height - 5, COLORS[challenge.category()]);
            g.fill(getX() + 5, getY() + 6, getX() + 26, getY() + height - 6, 0xFF263A40);
            g.fill(getX() + 5, getY() + 6, getX() + 12, getY() + 7, 0xFFB5F8FF);
            g.fill(getX() + 5, getY() + 6, getX() + 6, getY() + 13, 0xFFB5F8FF);
            g.item(icon(challenge), getX() + 7, getY() + 8);
            // Title cut to width - 36 so it fits beside the 32-unit icon column.
            g.text(font, font.plainSubstrByWidth(getMessage().getString(), width - 36), getX() + 32, getY() + 7, 0xFFF0DCB6, false);
            g.text(font, challenge.seconds() + "s", getX() + 32, getY() + 21, 0xFFA6BFB8, false);
            for (int i = 0; i < challenge.difficulty(); i++) star(g, getX() + width - 12 - i * 10, getY() + 21, 0xFFD1B176);
        }
    }
}
