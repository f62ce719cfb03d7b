/*
 * Tests drive bangdb_reverb_abs in two ways: through main with zero, one, two, four or five
 * arguments, capturing what it prints, and through its static file and line methods. The file
 * methods read inputs and write outputs inside a temporary folder. The helpers below create input
 * files, build output paths and read results back line by line. The tests check the JSON shapes,
 * token offsets and status strings such as SUCCESS and FILE_NOT_FOUND_ERROR.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BangdbReverbAbsTest {
	/**
	 * Seven-token sentence used as an input line, so file results can be compared with the
	 * single-line methods.
	 */
	private static final String MAYOR = "Michael McGinn is the mayor of Seattle";
	/**
	 * Deliberately left unclosed, so a test can append either the offsets ",\"s\":0,\"e\":7}" or
	 * just "}" and match both token forms.
	 */
	private static final String MAYOR_TAGS = "{\"token\":\"Michael\",\"pos\":\"NNP\",\"chunk\":\"B-NP\"";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Making the parent directories lets names such as "dir/a.txt" work; each entry of lines
	 * becomes one line of the file.
	 */
	private String file(String name, String... lines) throws Exception {
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), Arrays.asList(lines));
		return f.getPath();
	}

	/**
	 * Only builds the path and creates nothing, so it serves for output files and for inputs that
	 * must be missing.
	 */
	private String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	private List<String> lines(String path) throws Exception {
		return Files.readAllLines(new File(path).toPath());
	}

	/**
	 * System.out is swapped for a buffer and restored in finally, so a failing main cannot leave
	 * later tests printing into the buffer.
	 */
	private String runMain(String... args) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			bangdb_reverb_abs.main(args);
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void noArgumentPrintsTagsRelationsAndCombinedString() throws Exception {
		String out = runMain();
		// The offsets 0 and 7 are the character span of "Michael" in the sample sentence.
		assertTrue(out.contains("[" + MAYOR_TAGS + ",\"s\":0,\"e\":7},"));
		assertTrue(out.contains("[" + MAYOR_TAGS + "},"));
		assertTrue(out.contains("[{\"subj\":\"michael mcginn\",\"rel\":\"be_mayor_of\",\"obj\":\"seattle\",\"sub_start\":0,\"sub_end\":2,"));
		assertTrue(out.contains("concat string = {\"tok_info\":\"[{\\\"token\\\":\\\"Michael\\\""));
		assertTrue(out.contains("\"rel_info\":\"[{\\\"subj\\\":\\\"michael mcginn\\\""));
	}

	@Test
	public void oneArgumentPrintsEachExtraction() throws Exception {
		// Any single argument selects this mode; the printed extraction is on the word "founder"
		// and comes from a sentence that is not in the arguments.
		String out = runMain("x");
		assertTrue(out.contains("Arg1=Michael McGinn, range = [0, 2)"));
		assertTrue(out.contains("Rel=is the founder of, range = [8, 12)"));
		assertTrue(out.contains("Indices=[0, 1, 2, 3, 4, 5, 6]"));
		assertTrue(out.contains("extraction\t1\tMichael McGinn\tis the founder of\tlocal hospital\t"));
	}

	@Test
	public void inOutWritesOneTokenALine() throws Exception {
		// Two input lines give 5 + 1 = 6 tokens, written one per line with no separator between
		// the input lines.
		String in = file("in.txt", "Obama, the president.", "Hi");
		String out = runMain(in, path("tok.txt"));
		assertTrue(out.contains("Obama,was,the,first,black,president,of,USA"));
		assertTrue(out.contains("errcode = SUCCESS"));
		assertEquals(Arrays.asList("Obama", ",", "the", "president", ".", "Hi"), lines(path("tok.txt")));
	}

	@Test
	public void tagsOfAFileHaveOffsetsPerLine() throws Exception {
		String in = file("in.txt", MAYOR, "Hi there");
		assertEquals("SUCCESS", bangdb_reverb_abs.getTagInfoFromFile(in, path("a.txt")));
		assertEquals("SUCCESS", bangdb_reverb_abs.getTagInfoFromFile2(in, path("b.txt")));
		List<String> tags = lines(path("a.txt"));
		assertEquals(tags, lines(path("b.txt")));
		assertEquals(bangdb_reverb_abs.getTagInfoFromLine(MAYOR), tags.get(0));
		// Character offsets restart on each line: "Hi" is 0 to 2 and "there" is 3 to 8.
		assertTrue(tags.get(1).matches("\\[\\{\"token\":\"Hi\",.*\"s\":0,\"e\":2\\},\\{\"token\":\"there\",.*\"s\":3,\"e\":8\\}\\]"));
	}

	@Test
	public void relationsOfAFileHaveOneArrayPerLine() throws Exception {
		String in = file("in.txt", MAYOR, "Hi there");
		assertEquals("SUCCESS", bangdb_reverb_abs.getRelInfoFromFile(in, path("out.txt")));
		// A line with no relation still gives a line, the empty array "[]".
		assertEquals(Arrays.asList(bangdb_reverb_abs.getRelInfoFromLine(MAYOR), "[]"), lines(path("out.txt")));
	}

	@Test
	public void filteredRelationsCountTokensFromTheStartOfTheFile() throws Exception {
		// Token positions run on across lines. MAYOR has 7 tokens and the middle line has 5, so
		// "Bill" starts at 12 and "gates" ends at 14. The middle line yields no relation, which
		// leaves 2 output lines.
		String in = file("in.txt", MAYOR, "It is a nice day", "Bill Gates founded Microsoft");
		assertEquals("SUCCESS", bangdb_reverb_abs.getRelInfoFromFile2(in, path("out.txt")));
		List<String> rels = lines(path("out.txt"));
		assertEquals(2, rels.size());
		assertTrue(rels.get(0).startsWith("{\"subj\":\"michael mcginn\",\"rel\":\"is_the_mayor_of\",\"obj\":\"seattle\",\"sub_start\":0,"));
		assertTrue(rels.get(1).startsWith("{\"subj\":\"bill gates\",\"rel\":\"founded\",\"obj\":\"microsoft\",\"sub_start\":12,\"sub_end\":14,"
				+ "\"rel_start\":14,\"rel_end\":15,\"obj_start\":15,\"obj_end\":16,"));
	}

	@Test
	public void tagsAndRelationsOfAFileGiveTwoLinesPerLine() throws Exception {
		String in = file("in.txt", MAYOR, "Hi there");
		assertEquals("SUCCESS", bangdb_reverb_abs.getTagRelInfoFromFile(in, path("a.txt")));
		assertEquals("SUCCESS", bangdb_reverb_abs.getTagRelInfoFromFile2(in, path("b.txt")));
		List<String> out = lines(path("a.txt"));
		assertEquals(out, lines(path("b.txt")));
		// Each input line gives a tag line and then a relation line, so index 3 is the relation
		// line of "Hi there".
		assertEquals(bangdb_reverb_abs.getTagRelInfoFromLine(MAYOR), out.subList(0, 2));
		assertTrue(out.get(0).startsWith("[" + MAYOR_TAGS + "},"));
		assertEquals("[]", out.get(3));
	}

	@Test
	public void missingInputFileGivesAStatus() throws Exception {
		String none = path("none.txt");
		assertTrue(runMain(none, path("tok.txt")).contains("errcode = FILE_NOT_FOUND_ERROR"));
		// The failure is reported in different ways: main prints a status, this method returns
		// null, and getRelInfoFromFile2 returns the status string.
		assertNull(bangdb_reverb_abs.getTagInfoFromFile(none, path("out.txt")));
		assertEquals("FILE_NOT_FOUND_ERROR", bangdb_reverb_abs.getRelInfoFromFile2(none, path("out.txt")));
	}

	@Test
	public void inClassFileWritesTokensAndClassifiedRelations() throws Exception {
		String in = file("in.txt", MAYOR, "Bill Gates founded Microsoft");
		// The class file entry " McGinn , Person" is trimmed and lowercased. It gives class
		// "person" to the term "michael mcginn", as the last assertion shows.
		String classes = file("classes.csv", " McGinn , Person", "seattle,city");
		String out = runMain(in, classes, path("tok.txt"), path("rel.txt"));
		assertTrue(out.endsWith("SUCCESS" + System.lineSeparator()));
		// 7 tokens from MAYOR plus 4 from the second line make 11, so index 7 is "Bill".
		assertEquals(11, lines(path("tok.txt")).size());
		assertEquals("Bill", lines(path("tok.txt")).get(7));
		List<String> rels = lines(path("rel.txt"));
		assertEquals(2, rels.size());
		// The first line lists the relation names and the records follow it; here only the mayor
		// relation yields a record.
		assertEquals("{\"relations\":[\"is_the_mayor_of\"]}", rels.get(0));
		assertTrue(rels.get(1).matches("\\{\"r\":\\{\"v\":\"is_the_mayor_of\",\"c\":\"is_the_mayor_of\",\"s\":1,\"conf\":0\\.\\d+\\},"
				+ "\"t1\":\\{\"v\":\"michael mcginn\",\"c\":\"person\",\"s\":0,\"e\":2\\},"
				+ "\"t2\":\\{\"v\":\"seattle\",\"c\":\"city\",\"s\":6,\"e\":7\\}\\}"));
	}

	@Test
	public void dirClassFileWritesAllFilesAndAllRelations() throws Exception {
		file("dir/a.txt", MAYOR);
		file("dir/b.txt", "Bill Gates founded Microsoft");
		// An empty subdirectory sits beside the two input files and must not change the output.
		new File(tmp.getRoot(), "dir/sub").mkdir();
		String classes = file("classes.csv", "microsoft,company", "seattle,city");
		String out = runMain(path("dir"), classes, path("tok.txt"), path("rel.txt"), "X");
		assertTrue(out.endsWith("SUCCESS" + System.lineSeparator()));
		assertEquals(11, lines(path("tok.txt")).size());
		List<String> rels = lines(path("rel.txt"));
		assertEquals(3, rels.size());
		// Either order is accepted for the two relation names.
		assertTrue(rels.get(0).equals("{\"relations\":[\"is_the_mayor_of\",\"founded\"]}")
				|| rels.get(0).equals("{\"relations\":[\"founded\",\"is_the_mayor_of\"]}"));
		// "bill gates" has no class entry, so its "c" stays null and is left out of the JSON; its
		// offsets count from the start of its own file.
		assertTrue(rels.stream().anyMatch(r -> r.startsWith("{\"r\":{\"v\":\"founded\",\"c\":\"founded\",\"s\":1,\"conf\":")
				&& r.endsWith("\"t1\":{\"v\":\"bill gates\",\"s\":0,\"e\":2},"
				+ "\"t2\":{\"v\":\"microsoft\",\"c\":\"company\",\"s\":3,\"e\":4}}")));
	}

	@Test
	public void classFileErrors() throws Exception {
		String in = file("in.txt", MAYOR);
		assertEquals("FILE_NOT_FOUND_ERROR",
				bangdb_reverb_abs.generateTokensAndRel(in, path("none.csv"), path("tok.txt"), path("rel.txt")));
		assertEquals("FILE_NOT_FOUND_ERROR", bangdb_reverb_abs.generateTokensAndRel(path("none.txt"),
				file("classes.csv", "seattle,city"), path("tok.txt"), path("rel.txt")));
		Map<String, String> classMap = bangdb_reverb_abs.readClassMap(
				new BufferedReader(new StringReader("Seattle\nSeattle , City ,x\n")));
		assertEquals(1, classMap.size());
		assertEquals("city", classMap.get("seattle"));
		assertFalse(classMap.containsKey("Seattle"));
	}
}
