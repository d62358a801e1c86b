/*
 * Runs FormMain through its applet calls against the folder reader, named by the dpfp.reader
 * property, and judges it only by the log text area, its background colour, a private image field
 * and the page calls printed on standard output. Files moved into the folder stand for finger
 * touches, and deleting the folder unplugs the reader. await polls while the capture thread writes
 * the log.
 */
package br.gov.ce.ipmfor.sgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FormMainTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private FormMain applet;
	private JTextArea log;

	// Starts the applet as its host does, with the given reader folder, or none for null.
	private void start(File reader) {
		// An empty path names no directory, so the readers collection lists no reader.
		System.setProperty("dpfp.reader", reader == null ? "" : reader.getPath());
		applet = new FormMain();
		applet.init();
		applet.start();
		log = (JTextArea) ((JScrollPane) applet.getContentPane().getComponent(1)).getViewport().getView();
	}

	private int count(String text) {
		// Limit -1 keeps trailing empty pieces, so the piece count minus one counts the matches
		// even at the end: "x A y A" split on "A" gives three pieces, so two matches.
		return log.getText().split(Pattern.quote(text), -1).length - 1;
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 300 tries, 100 ms apart, give each condition about 30 seconds.
		for(int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("timed out", i < 300);
			Thread.sleep(100);
		}
	}

	@Test
	public void startsWithoutAndWithReader() throws Exception {
		start(null);
		assertEquals("Conecte um leitor biométrico compatível e reinicie a aplicação.\n", log.getText());
		assertEquals(Color.RED, log.getBackground());

		start(temp.getRoot());
		assertTrue(log.getText().startsWith("O leitor "));
		assertEquals(Color.YELLOW, log.getBackground());
		await(() -> log.getText().matches("O leitor .* está conectado!\nAguardando leitura...\n\n"));
	}

	@Test
	public void capturesAndEnrollsFourGoodSamples() throws Exception {
		File reader = temp.newFolder();
		start(reader);
		Field view = FormMain.class.getDeclaredField("fingerprintImage");
		view.setAccessible(true);
		PrintStream out = System.out;
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		System.setOut(new PrintStream(page, true));
		try {
			// The second image, of another finger, fails the enrollment; the third is blank; the
			// fourth to seventh make a template, and the eighth starts a new enrollment.
			for(int i = 1; i <= 8; i++) {
				// Widths grow by 10, starting at 210, so the width check tells which capture is
				// shown.
				int size = 200 + i * 10;
				BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_GRAY);
				// Image 3 skips the loop and stays all zero.
				for(int y = 0; y < size && i != 3; y++) {
					for(int x = 0; x < size; x++) {
						// Ridges that fork at nine places, set by the finger.
						double phase = x / 1.5;
						for(int k = 1; k <= 9; k++) {
							// Each term turns the phase once around a point at (k*53 % 180 + 10,
							// k*37 % 180 + 10), which for k = 1 is (63, 47). Image 2 doubles the y
							// step, which puts that point at (63, 84).
							phase += Math.atan2(y - k * 37 * (i == 2 ? 2 : 1) % 180 - 10, x - k * 53 % 180 - 10);
						}
						image.getRaster().setSample(x, y, 0, 128 + 100 * Math.sin(phase));
					}
				}
				File file = temp.newFile();
				ImageIO.write(image, "png", file);
				// Each image is written outside the reader folder and then moved in, so only
				// finished files appear there.
				Files.move(file.toPath(), new File(reader, i + ".png").toPath());
				int captures = i;
				await(() -> count("Imagem capturada!") == captures);
				assertEquals(size, ((BufferedImage) view.get(applet)).getWidth());
			}
			await(() -> log.getText().endsWith("Realize mais uma leitura!\n"));
		} finally {
			System.setOut(out);
		}
		// The replacements leave one mark per result. Images 1, 4, 5, 6 and 8 are too few, image 2
		// fails the match, image 7 completes the template, and the blank image 3 leaves no mark.
		assertEquals("#%###*#", log.getText().replace("Quantidade de leituras insuficiente!", "#").replace("não conferem", "%")
				.replace("Leitura da digital efetuada com sucesso!", "*").replaceAll("[^#*%]", ""));
		// The MIME decoder accepts the line breaks in the encoded argument.
		Matcher call = Pattern.compile("fingerprint\\(([^)]+)\\)").matcher(page.toString());
		assertTrue(call.find());
		assertTrue(Base64.getMimeDecoder().decode(call.group(1)).length > 0);
	}

	@Test
	public void logsReaderUnpluggedAndPluggedAgain() throws Exception {
		File reader = temp.newFolder();
		start(reader);
		// Waiting for white as well lets earlier colours fade, so the red checked below comes from
		// the unplug.
		await(() -> count("Aguardando leitura...") == 1 && log.getBackground().equals(Color.WHITE));
		assertTrue(reader.delete());
		await(() -> count("foi desconectado deste computador.") == 1);
		assertEquals(Color.RED, log.getBackground());
		assertTrue(reader.mkdir());
		await(() -> count("Aguardando leitura...") == 2);
	}

	@Test
	public void coloursLogByTypeThenWhiteAfterTwoSeconds() throws Exception {
		start(null);
		MessageType[] types = {MessageType.nothing, MessageType.success, MessageType.alert, MessageType.warning, null};
		Color[] colours = {Color.WHITE, Color.GREEN, Color.YELLOW, Color.RED, Color.RED};
		for(int i = 0; i < types.length; i++) {
			applet.writeLog("teste", types[i]);
			assertEquals(colours[i], log.getBackground());
		}
		long started = System.nanoTime();
		await(() -> log.getBackground().equals(Color.WHITE));
		assertTrue(System.nanoTime() - started > TimeUnit.MILLISECONDS.toNanos(1500));
	}

	@Test
	public void destroyStopsCaptureAndEndsTheProgram() throws Exception {
		// Running main in a child JVM keeps its System.exit from ending the test runner; exit code
		// 0 means destroy ended the child first.
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "--limit-modules", "java.desktop",
				"-Ddpfp.reader=" + temp.getRoot(), "-cp", System.getProperty("java.class.path"), getClass().getName()).start();
		assertTrue(child.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, child.exitValue());
	}

	// The child JVM of the test above: destroy() must end it before the exit code 1.
	public static void main(String[] args) {
		FormMain applet = new FormMain();
		applet.init();
		applet.destroy();
		System.exit(1);
	}
}
