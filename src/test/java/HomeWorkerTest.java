import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import ddf.minim.AudioPlayer;
import processing.core.PApplet;
import processing.core.PConstants;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

/**
 * Drives the real sketch, started as PApplet.main starts it, with posted Processing events and reads its
 * fields after the next frames. One sketch serves all tests; each test first brings it to the
 * screen it needs.
 */
public class HomeWorkerTest {
	static HomeWorker hw;
	static int firstScreen;

	@BeforeClass
	public static void start() {
		hw = new HomeWorker();
		PApplet.runSketch(new String[] {"HomeWorker"}, hw);
		frames(5);
		firstScreen = hw.estadopantalla;
	}

	static void sleep(int ms) {
		try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
	}

	static void frames(int n) {
		long end = System.currentTimeMillis() + 30000;
		int target = hw.frameCount + n;
		while (hw.frameCount < target) {
			assertTrue("sketch stopped drawing", System.currentTimeMillis() < end);
			sleep(5);
		}
	}

	static void mouse(int action, int x, int y) {
		hw.postEvent(new MouseEvent(null, System.currentTimeMillis(), action, 0, x, y, PConstants.LEFT, 1));
	}

	static void click(int x, int y) {
		// Processing 2 sets mouseX/mouseY only on MOVE and DRAG.
		mouse(MouseEvent.MOVE, x, y);
		mouse(MouseEvent.CLICK, x, y);
		frames(3); // events are handled after a frame's draw, so the next draw shows them
	}

	/** Holds the mouse down for n frames; tells whether the clip was heard while it was held. */
	static boolean hold(int x, int y, int n, AudioPlayer clip) {
		mouse(MouseEvent.MOVE, x, y);
		mouse(MouseEvent.PRESS, x, y);
		boolean heard = false;
		for (int i = 0; i < n; i++) {
			frames(1);
			heard |= clip.isPlaying();
		}
		mouse(MouseEvent.RELEASE, x, y);
		frames(2);
		return heard;
	}

	/**
	 * The null sound device takes a clip as fast as it is decoded, so a clip is heard only for a
	 * moment: this watches for it over the next frames.
	 */
	static boolean heard(AudioPlayer clip) {
		for (int i = 0; i < 10; i++) {
			if (clip.isPlaying()) return true;
			frames(1);
		}
		return false;
	}

	static void key(int code) {
		hw.postEvent(new KeyEvent(null, System.currentTimeMillis(), KeyEvent.PRESS, 0, (char) PConstants.CODED, code));
		frames(3);
	}

	static void mainScreen() {
		if (hw.estadopantalla == 1) click(50, 40);
		if (hw.estadopantalla != 0) click(700, 750);
		assertEquals(0, hw.estadopantalla);
	}

	static void game() {
		mainScreen();
		click(200, 700);
		assertEquals(1, hw.estadopantalla);
		assertEquals(12, hw.escenario);
	}

	static void configuration() {
		mainScreen();
		click(645, 710);
		assertEquals(3, hw.estadopantalla);
	}

	/** Waits for the 5-second answer window to restart, so a click lands early in it. */
	static void freshWindow() {
		int s = hw.startingTime2;
		long end = System.currentTimeMillis() + 8000;
		while (hw.startingTime2 == s) {
			assertTrue("answer window never restarted", System.currentTimeMillis() < end);
			sleep(5);
		}
		frames(1);
	}

	@Test
	public void startOpensMainScreenWithIntroMusic() {
		assertEquals(0, firstScreen);
		mainScreen();
		frames(20); // past the end of the clip: draw starts it again
		assertTrue(heard(hw.introsong));
		assertEquals(-50, hw.gamesong.getGain(), 0.5);
		assertEquals(hw.volumen_musica, hw.introsong.getGain(), 0.5);
	}

	@Test
	public void instructionsPlayVoiceFromStartAndBackReturns() {
		for (int i = 0; i < 2; i++) { // the second time it plays only if it was rewound
			mainScreen();
			mouse(MouseEvent.MOVE, 460, 700);
			mouse(MouseEvent.CLICK, 460, 700);
			assertTrue(heard(hw.voz_configuracion));
			assertEquals(2, hw.estadopantalla);
			assertEquals(hw.volumen_voz, hw.voz_configuracion.getGain(), 0.5);
			frames(10);
			click(700, 750);
			assertEquals(0, hw.estadopantalla);
		}
	}

	@Test
	public void slidersMoveTenPixelsAndOneDecibelWithinLimits() {
		configuration();
		assertTrue(hold(140, 125, 45, hw.beep));
		assertEquals(210, hw.posicion_rectangulo_musica);
		assertEquals(-20 + (210 - 400) / 10, hw.volumen_musica, 0);
		hold(645, 125, 45, hw.beep);
		assertEquals(560, hw.posicion_rectangulo_musica);
		assertEquals(-20 + (560 - 400) / 10, hw.volumen_musica, 0);

		int voz = hw.posicion_rectangulo_voz, latido = hw.posicion_rectangulo_latido;
		assertTrue(hold(140, 300, 3, hw.pruebadevoz));
		assertTrue(hw.posicion_rectangulo_voz < voz);
		assertEquals((hw.posicion_rectangulo_voz - 400) / 10, hw.volumen_voz, 0);
		assertTrue(hold(645, 480, 5, hw.latido[0]));
		assertTrue(hw.posicion_rectangulo_latido > latido);
		assertEquals((hw.posicion_rectangulo_latido - 400) / 10, hw.volumen_latido, 0);
		for (AudioPlayer clip : hw.latido) assertEquals(hw.volumen_latido, clip.getGain(), 0.5);
		click(700, 750);
		assertEquals(hw.volumen_musica, hw.introsong.getGain(), 0.5);
	}

	@Test
	public void soundToggleSwitchesClickGainAndIconBothWays() {
		configuration();
		int before = hw.flag_beep;
		click(420, 600);
		assertEquals(1 - before, hw.flag_beep);
		assertEquals(before == 0 ? -30 : 0, hw.beep.getGain(), 0.5);
		int icon = hw.get(420, 600);
		click(420, 600);
		assertEquals(before, hw.flag_beep);
		assertEquals(before == 0 ? 0 : -30, hw.beep.getGain(), 0.5);
		assertNotEquals(icon, hw.get(420, 600));
		// The instructions screen answers the toggle too.
		mainScreen();
		click(460, 700);
		click(420, 600);
		assertEquals(1 - before, hw.flag_beep);
		click(420, 600);
		assertEquals(before, hw.flag_beep);
	}

	@Test
	public void arrowsCycleScenesElevenToFourteenBothWays() {
		game();
		int[] right = {13, 14, 11, 12};
		for (int s : right) { key(PConstants.RIGHT); assertEquals(s, hw.escenario); }
		int[] left = {11, 14, 13, 12};
		for (int s : left) { key(PConstants.LEFT); assertEquals(s, hw.escenario); }
		click(40, 280);
		assertEquals(11, hw.escenario);
		click(750, 280);
		assertEquals(12, hw.escenario);
		click(75, 280); // edge pixel of the left arrow
		assertEquals(12, hw.escenario);
	}

	@Test
	public void answersLeadFromElevenToTwentyThreeChargingOnlyWrongOnes() {
		game();
		key(PConstants.LEFT);
		freshWindow();
		click(70, 680); // A and B are wrong in scene 11
		click(70, 730);
		assertEquals(80, hw.vida);
		click(70, 780); // C
		assertEquals(21, hw.escenario);
		key(PConstants.LEFT);
		key(PConstants.RIGHT);
		assertEquals(21, hw.escenario);
		click(70, 680); // A is wrong in scene 21
		assertEquals(70, hw.vida);
		click(70, 730); // B
		assertEquals(22, hw.escenario);
		click(70, 680); // A
		assertEquals(23, hw.escenario);
		key(PConstants.RIGHT);
		assertEquals(23, hw.escenario);
		assertEquals(70, hw.vida);
	}

	@Test
	public void wrongAnswerCostsTenOncePerClickAndWindowClearsChoice() {
		game();
		freshWindow();
		click(50, 680); // edge pixels select nothing
		click(70, 700);
		assertEquals(0, hw.boton_pulsado);
		click(70, 680); // A: wrong in scene 12
		frames(10);
		assertEquals(90, hw.vida);
		click(70, 680);
		assertEquals(80, hw.vida);
		click(750, 280); // the choice A stays set in scene 13, where it is wrong too
		assertEquals(13, hw.escenario);
		assertEquals(80, hw.vida);
		click(70, 730); // B: right, feedback only
		frames(5);
		assertEquals(2, hw.boton_pulsado);
		assertEquals(80, hw.vida);
		assertEquals(13, hw.escenario);
		freshWindow();
		assertEquals(0, hw.boton_pulsado);
	}

	@Test
	public void heartbeatFollowsLifeAndGameOverAtZero() {
		game();
		freshWindow();
		int[] clip = {0, 1, 1, 2, 2, 3, 3, 4, 4, 5};
		for (int i = 0; i < 10; i++) {
			click(70, 680);
			assertEquals(90 - 10 * i, hw.vida);
			assertEquals(clip[i], hw.bLatido);
		}
		click(70, 680); // the answers take no click under the game-over image
		assertEquals(0, hw.vida);
		frames(2);
		assertEquals(hw.get(400, 300), hw.img_gameover.get(400, 300));
		assertEquals(hw.get(400, 40), hw.img_top_toolbar.get(400, 40));
		click(300, 40); // Configuración, then Back: life stays 0, with no game-over image there
		click(700, 750);
		assertEquals(0, hw.estadopantalla);
		assertNotEquals(hw.get(400, 700), hw.img_gameover.get(400, 100));
		game();
		assertEquals(0, hw.vida);
		click(170, 40); // Reset
		assertEquals(100, hw.vida);
		assertEquals(0, hw.bLatido);
	}

	@Test
	public void toolbarInicioResetAndConfiguration() {
		game();
		key(PConstants.RIGHT);
		freshWindow();
		click(70, 680);
		assertEquals(90, hw.vida);
		click(109, 40); // edge pixel between Inicio and Reset
		assertEquals(1, hw.estadopantalla);
		click(170, 40); // Reset
		assertEquals(1, hw.estadopantalla);
		assertEquals(12, hw.escenario);
		assertEquals(100, hw.vida);
		key(PConstants.LEFT);
		click(70, 680);
		click(50, 40); // Inicio
		assertEquals(0, hw.estadopantalla);
		assertEquals(12, hw.escenario);
		assertEquals(100, hw.vida);
		game();
		click(300, 40); // Configuración
		assertEquals(3, hw.estadopantalla);
	}

	@Test
	public void handsLoopEveryNineSecondsEvenAfterIdling() {
		mainScreen();
		long end = System.currentTimeMillis() + 15000;
		while (hw.actualTime <= 9 && System.currentTimeMillis() < end) sleep(50);
		game();
		frames(1);
		assertTrue(hw.actualTime < 9);
		int s = hw.startingTime;
		while (hw.startingTime == s && System.currentTimeMillis() < end + 12000) sleep(5);
		assertEquals(9, (hw.startingTime - s) / 1000);
	}
}
