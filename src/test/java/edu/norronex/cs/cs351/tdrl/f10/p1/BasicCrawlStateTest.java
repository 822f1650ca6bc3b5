/*
 * Drives BasicCrawlState by hand: queue order as new link targets arrive, the edge count with
 * duplicate and self links, the save-file layout, and an unknown source.
 */
package edu.norronex.cs.cs351.tdrl.f10.p1;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of BasicCrawlState.
 */
public class BasicCrawlStateTest {

	/** Folder for save files. */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void crawlStateJob() throws Exception {
		BasicCrawlState state = new BasicCrawlState("s");
		assertEquals("s", state.popNextURL());
		state.addHref("s", "b");
		state.addHref("s", "a");
		state.addHref("s", "b");
		// Duplicate s→b counts once, and the self link s→s adds an edge but no queue entry because
		// s is already a node; the edges are s→b, s→a, s→s, a→c, a→b, five in all.
		state.addHref("s", "s");
		state.addHref("a", "c");
		state.addHref("a", "b");
		assertEquals(Arrays.asList("b", "a", "c"), new ArrayList<String>(state.getQueue()));
		assertEquals(5, state.getGraph().edgeCount());
		assertEquals("b", state.popNextURL());
		File file = tmp.newFile();
		state.saveYourself(file.getPath());
		// Each node line lists its neighbours tab-separated, in addition order. A blank line
		// follows, then the pending queue, which is a and c after b was popped.
		assertEquals(Arrays.asList("s\tb\ta\ts", "b", "a\tc\tb", "c", "", "a", "c"),
				Files.readAllLines(file.toPath()));
	}

	@Test
	public void unknownSourceChangesNothing() throws Exception {
		BasicCrawlState state = new BasicCrawlState("s");
		// The source is checked before y is added, so neither the graph nor the queue changes.
		assertThrows(GraphStructureException.class, () -> state.addHref("x", "y"));
		assertEquals(1, state.getGraph().size());
		assertEquals(1, state.queueLength());
	}
}
