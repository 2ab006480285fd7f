/*
 * Client-side display of the challenge status the server last sent. status stores that value with
 * its arrival time and closes an open ChallengeScreen; render is the per-frame gate that drops the
 * status when no world is loaded and hides finished results after a delay; renderStatus draws a
 * top progress panel and, around the start, a centred countdown card. All state lives in two
 * static fields shared across calls.
 */
package com.pridevio.contador.client;

import com.pridevio.contador.challenge.Challenges;
import com.pridevio.contador.network.ChallengeNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public final class ChallengeClient {
	/**
	 * Null means nothing to show; set by status and cleared by clear or by render when no world is
	 * loaded.
	 */
	private static ChallengeNetwork.Status status;
	private static long received;

	public static void open(BlockPos pos) { Minecraft.getInstance().gui.setScreen(new ChallengeScreen(pos)); }
	public static void clear() { status = null; }
	public static void status(ChallengeNetwork.Status value) {
		status = value;
		// Arrival time in nanoseconds, used by render to time out won/lost results.
		received = System.nanoTime();
		if (Minecraft.getInstance().gui.screen() instanceof ChallengeScreen) Minecraft.getInstance().gui.setScreen(null);
	}
	public static void render(GuiGraphicsExtractor g, int width, int height) {
		Minecraft mc = Minecraft.getInstance();
		// Dropping the status here keeps an old challenge from reappearing after leaving a world.
		if (mc.player == null || mc.level == null) { clear(); return; }
		// Won/lost results stay on screen for 8 seconds
		if (status == null || ((status.phase() == 2 || status.phase() == 3) && System.nanoTime() - received > 8_000_000_000L)) return;
		Challenges.Challenge c = Challenges.find(status.id());
		if (c == null) return;
		renderStatus(g, width, height, status);
	}
	public static void renderStatus(GuiGraphicsExtractor g, int width, int height, ChallengeNetwork.Status state) {
		Challenges.Challenge c = Challenges.find(state.id());
		if (c == null) return;
		Font font = Minecraft.getInstance().font;
		// Fits the 256-unit panel into the width minus a 12-pixel margin, capped at 0.85; at width
		// 200 this gives 188 / 256 ≈ 0.73.
		float scale = Math.min(.85F, (width - 12) / 256F);
		int accent = state.phase() == 3 ? 0xFFFF648C : state.phase() == 2 ? 0xFFFFDC63 : ChallengeScreen.categoryColor(c.category());
		String label = Component.translatable(state.phase() == 0 ? "challenge.ui.ready" : state.phase() == 2 ? "challenge.ui.won" : state.phase() == 3 ? "challenge.ui.lost" : state.phase() == 4 ? "challenge.ui.return" : "challenge.ui.running").getString();
		g.pose().pushMatrix();
		g.pose().translate((width - 256 * scale) / 2, 6);
		g.pose().scale(scale, scale);
		ChallengeScreen.buttonSkin(g, 0, 0, 256, 48, 0);
		g.fill(7, 5, 249, 43, 0xFF1C2B36); g.fill(32, 7, 246, 21, 0xFFE7D2A4);
		g.text(font, font.plainSubstrByWidth(Component.translatable(c.titleKey()).getString(), 204), 37, 10, 0xFF44322D, false);
		ChallengeScreen.emblem(g, c.category(), 9, 8, 21);
		// Clamped for display, so progress 120 of 100 shows "100 / 100" and negative progress
		// shows 0.
		String progress = Math.max(0, Math.min(state.progress(), c.amount())) + " / " + c.amount();
		// Shrinks the phase label only when it would collide with the progress text on the right.
		float labelScale = Math.min(1, (203 - font.width(progress) - 8f) / font.width(label));
		g.pose().pushMatrix();
		g.pose().translate(34, 26);
		g.pose().scale(labelScale, labelScale);
		g.text(font, label, 0, 0, accent, false);
		g.pose().popMatrix();
		g.text(font, progress, 245 - font.width(progress), 26, accent, false);
		g.fill(34, 38, 245, 41, 0xFF101D28);
		// Bar fill is 211 units times the clamped fraction; progress 50 of 200 fills 52 units.
		g.fill(34, 38, 34 + (int) (211 * Math.max(0, Math.min(1, (double) state.progress() / c.amount()))), 41, accent);
		g.pose().popMatrix();
		// The countdown card shows while preparing and for the first second after the start
		if (state.phase() != 0 && !(state.phase() == 1 && state.elapsed() < 20)) return;
		boolean preparing = state.phase() == 0;
		// Fits a 196 by 132 box into the screen with margins, clamped between 0.25 and 0.80.
		float cardScale = Math.max(0.25F, Math.min(0.80F, Math.min((width - 12) / 196F, (height - 16) / 132F)));
		g.pose().pushMatrix();
		g.pose().translate(width / 2F, height / 2F);
		g.pose().scale(cardScale, cardScale);
		ChallengeScreen.buttonSkin(g, -96, -65, 192, 130, 2);
		g.fill(-90, -59, 90, 59, 0xFF182B33);
		g.fill(-88, -57, 88, 57, 0xFF20363F);
		g.fill(-87, -56, 87, -55, 0xFF425E62);
		g.fill(-87, 55, 87, 57, 0xFF101F29);
		g.fill(-78, 42, 78, 43, 0xFF52625E);
		g.fill(-82, -54, 82, -37, 0xFFAA8554);
		g.fill(-81, -54, 81, -39, 0xFFE8D4A9);
		ChallengeScreen.emblem(g, preparing ? 12 : 14, -78, -55, 18);
		String heading = Component.translatable(preparing ? "challenge.ui.ready" : "challenge.ui.go").getString();
		g.text(font, heading, -font.width(heading) / 2, -50, 0xFF49362C, false);
		g.fill(-40, -32, 40, 38, 0xFFA8824D);
		g.fill(-39, -31, 39, 37, 0xFFE0BC79);
		g.fill(-37, -29, 37, 35, 0xFF10252C);
		g.fill(-35, -27, 35, -26, 0xFF3E6867);
		// Countdown ticks become whole seconds rounded up, never below 1; 21 ticks shows 2 and 20
		// shows 1.
		String number = preparing ? Integer.toString(Math.max(1, (state.countdown() + 19) / 20)) : Component.translatable("challenge.ui.go").getString();
		// The start text is scaled to fit a 65-unit width, capped at 2.4, while digits use a fixed
		// 4.5.
		float numberScale = preparing ? 4.5F : Math.min(2.4F, 65F / font.width(number));
		g.pose().pushMatrix();
		g.pose().translate(0, -4);
		g.pose().scale(numberScale, numberScale);
		// Digits are centred on a width one unit narrower and a fixed height of 7, other text on
		// its full width and line height minus one.
		float visibleWidth = preparing ? font.width(number) - 1 : font.width(number);
		float visibleHeight = preparing ? 7 : font.lineHeight - 1;
		g.pose().translate(-visibleWidth / 2, -visibleHeight / 2);
		g.text(font, number, 0, 0, preparing ? 0xFFFFDF86 : 0xFF9CFFE0, false);
		g.pose().popMatrix();
		// One pip is lit per remaining second; any countdown above three seconds lights all three.
		int countdownSteps = preparing ? Math.max(1, (state.countdown() + 19) / 20) : 0;
		for (int i = 0; i < 3; i++) {
			int px = -17 + i * 12;
			g.fill(px, 26, px + 10, 31, 0xFF102833);
			g.fill(px + 1, 27, px + 9, 30, i < countdownSteps ? 0xFFFFD475 : 0xFF43776E);
		}
		String footer = Component.translatable(preparing ? "challenge.ui.countdown_hint" : "challenge.ui.return_rule").getString();
		// The footer shrinks to fit 174 units and is never enlarged.
		float footerScale = Math.min(1, 174F / font.width(footer));
		g.pose().pushMatrix();
		g.pose().translate(0, 48);
		g.pose().scale(footerScale, footerScale);
		g.text(font, footer, -font.width(footer) / 2, 0, 0xFFF3DFB9, false);
		g.pose().popMatrix();
		g.pose().popMatrix();
	}
}
