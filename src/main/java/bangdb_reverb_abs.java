/*
 * Runs ReVerb open relation extraction on a single string, on each line of a text file, or on
 * every file in a directory, and writes tokens, POS and chunk tags, and subject–relation–object
 * triples as JSON. The single-line helpers chunk a sentence with OpenNLP, walk the ReVerb
 * extractions, normalize the arguments and serialize TokenInfo or RelInfo lists with Gson; the
 * file variants call these once per line. The class-mapped pipeline (generateTokensAndRel and
 * generateTokensAndRelFromDir) tokenizes, tags and chunks each line itself, writes tokens one per
 * line, keeps only triples whose subject or object matches a CSV class map, and writes one JSON
 * map per kept triple. A FileArg offset holds a running token count across the lines of one input,
 * and a LinkedHashSet gathers relation names that _addRelList prepends as a header line. Failures
 * come back as status strings, negative codes or null, and are not thrown.
 */
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import edu.washington.cs.knowitall.commonlib.Range;
import edu.washington.cs.knowitall.extractor.ReVerbExtractor;
import edu.washington.cs.knowitall.extractor.conf.ConfidenceFunction;
import edu.washington.cs.knowitall.extractor.conf.ReVerbOpenNlpConfFunction;
import edu.washington.cs.knowitall.nlp.ChunkedSentence;
import edu.washington.cs.knowitall.nlp.OpenNlpSentenceChunker;
import edu.washington.cs.knowitall.nlp.extraction.ChunkedBinaryExtraction;
import edu.washington.cs.knowitall.normalization.BinaryExtractionNormalizer;
import edu.washington.cs.knowitall.util.DefaultObjects;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import opennlp.tools.chunker.Chunker;
import opennlp.tools.postag.POSTagger;
import opennlp.tools.tokenize.Tokenizer;
import opennlp.tools.util.Span;

public class bangdb_reverb_abs {
	//pronouns and stop words
	private static final String[] PRONOUNS = {"i","is","has","we","me","us","you","she","her","he","him","them","they","that","which","who","whom","whose","whichever","whoever","whomever","this","these","those","anybody","anyone","anything","each","either","everybody","everyone","everything","neither","nobody","no one","nothing","one","somebody","someone","something","both","few","many","several","all","any","most","none","some","myself","ourselves","yourself","yourselves","himself","herself","itself","themselves","what","who","which","whom","whose","my","your","his","her","its","our","your","their","mine","yours","hers","ours","it"};
	/**
	 * Lookup set built from PRONOUNS; repeated entries such as "who" collapse to one, and matching
	 * is exact and case-sensitive, so "he" is in the set but "He" is not.
	 */
	private static final Set<String> pronouns = new HashSet<String>(Arrays.asList(PRONOUNS));
	/**
	 * Accepts an argument only if the whole string is not a listed word and is made up of letters,
	 * digits, whitespace and the characters , . ; : _ ' - ; for example "Seattle" passes, "he"
	 * fails as a listed word and "Seattle!" fails on the '!'.
	 */
	private static boolean isValidString(String x) {
		return !pronouns.contains(x) && x.matches("^[a-zA-Z0-9,.;:_'\\s-]+$");
	}

	/**
	 * the getTagInfoFromLine function returns the tag info from the passed input string
	 * 
	 * @param inpStr the String input which needs to be chunked
	 * @return the returned String is the json string of the chunkedSentence
	 */
	public static String getTagInfoFromLine(String inpStr) throws Exception {
		// Echoes each input line to standard output before chunking; getTagInfoFromFile therefore
		// prints every line it processes.
		System.out.println(inpStr);
		// A fresh chunker is built on every call, so calling this per line repeats that setup each
		// time; getTagInfoFromFile2 instead reuses one chunker through the private overload.
		final OpenNlpSentenceChunker chunker = new OpenNlpSentenceChunker(); 
        final ChunkedSentence sentence = chunker.chunkSentence(inpStr);
        
	    ArrayList<TokenInfo> resSentence = new ArrayList<TokenInfo>();
	    
        // Offsets are read once and indexed alongside tokens, so offsets.get(i) lines up with
        // getToken(i) for every i below getLength().
        ImmutableList<Range> offsets = sentence.getOffsets(); //(0-9, 9-11, ..)
        for (int i = 0; i < sentence.getLength(); ++i) {
        	TokenInfo tokenInfo = new TokenInfo();
           final String token = sentence.getToken(i);
           final String pos = sentence.getPosTag(i);
           final String chunk = sentence.getChunkTag(i);

           tokenInfo.setToken(token);
           tokenInfo.setPos(pos);
           tokenInfo.setChunk(chunk);
           // s and e are taken unshifted from the sentence, so they are positions within inpStr
           // alone and restart for every call.
           tokenInfo.setS(offsets.get(i).getStart());
           tokenInfo.setE(offsets.get(i).getEnd());
           
           resSentence.add(tokenInfo);
        }

        return new Gson().toJson(resSentence);
	}

	/**
	 * Same output as the public version, but the caller supplies the chunker, which lets file
	 * loops build it once and share it across lines.
	 */
	private static String getTagInfoFromLine(String inpStr, OpenNlpSentenceChunker chunker) throws Exception {
		System.out.println(inpStr);
        final ChunkedSentence sentence = chunker.chunkSentence(inpStr);
        
	    ArrayList<TokenInfo> resSentence = new ArrayList<TokenInfo>();
	    
        ImmutableList<Range> offsets = sentence.getOffsets(); //(0-9, 9-11, ..)
        for (int i = 0; i < sentence.getLength(); ++i) {
        	TokenInfo tokenInfo = new TokenInfo();
           final String token = sentence.getToken(i);
           final String pos = sentence.getPosTag(i);
           final String chunk = sentence.getChunkTag(i);

           tokenInfo.setToken(token);
           tokenInfo.setPos(pos);
           tokenInfo.setChunk(chunk);
           tokenInfo.setS(offsets.get(i).getStart());
           tokenInfo.setE(offsets.get(i).getEnd());
           
           resSentence.add(tokenInfo);
        }

        return new Gson().toJson(resSentence);
	}

	/**
	 * Returns a JSON array of every extraction with its confidence and the start/end of subject,
	 * relation and object; with no extractions the result is "[]", not null, and nothing is
	 * filtered out.
	 */
	public static String getRelInfoFromLine(String inpStr) throws Exception {
		final OpenNlpSentenceChunker chunker = new OpenNlpSentenceChunker(); 
        final ChunkedSentence sentence = chunker.chunkSentence(inpStr);
        
		ReVerbExtractor _extractor = new ReVerbExtractor();

		final ConfidenceFunction confFunction = new ReVerbOpenNlpConfFunction();

		ArrayList <RelInfo> rinfos = new ArrayList<RelInfo>(); 
        final BinaryExtractionNormalizer normalizer = new BinaryExtractionNormalizer();

		// Unlike the private overload, the relation is passed through normalizeRelation, no
		// argument is rejected by isValidString, and ranges are not shifted by any running offset.
		for (final ChunkedBinaryExtraction extraction : _extractor.extract(sentence)) {
			RelInfo rinfo = new RelInfo();
			final double conf = confFunction.getConf(extraction);
			final String arg1 = normalizer.normalizeArgument(extraction.getArgument1()).toString();
			final String rel = normalizer.normalizeRelation(extraction.getRelation()).toString();
			final String arg2 = normalizer.normalizeArgument(extraction.getArgument2()).toString();
			rinfo.setConf(conf);
			rinfo.setSubj(arg1);
			rinfo.setRel(rel);
			rinfo.setObj(arg2);
			rinfo.setSubStart(extraction.getArgument1().getRange().getStart());
			rinfo.setSubEnd(extraction.getArgument1().getRange().getEnd());
			rinfo.setObjStart(extraction.getArgument2().getRange().getStart());
			rinfo.setObjEnd(extraction.getArgument2().getRange().getEnd());
			rinfo.setRelStart(extraction.getRelation().getRange().getStart());
			rinfo.setRelEnd(extraction.getRelation().getRange().getEnd());

			rinfos.add(rinfo);
		}
		return new Gson().toJson(rinfos);
	}

	/**
	 * returns the structures (entity1, rel, entity2, conf) including the 
	 * location info for entity1, rel and entity2, and confidence
	 * of the rel information for a line given as the input
	 * 
	 * @param inpStr  the string for which to extract the info
	 * @return        the list of rel info structures, or null if there is none
	 * 
	 */

	private static ArrayList<RelInfo> getRelInfoFromLine(String inpStr, 
			OpenNlpSentenceChunker chunker, 
			ReVerbExtractor extractor, ConfidenceFunction confFunction, 
			BinaryExtractionNormalizer normalizer,
			FileArg fileArg,
			ChunkedSentence csentence) {
		// A sentence already chunked by the caller takes priority; inpStr is chunked only when
		// csentence is null, which is how _generateTokensAndRel can pass null text with a prebuilt
		// sentence.
		final ChunkedSentence sentence = ((csentence == null) && (inpStr != null)) ? chunker.chunkSentence(inpStr) : csentence;

		ArrayList <RelInfo> rinfos = new ArrayList<RelInfo>(); 
		// For each extraction the arguments are normalized first so they can be screened before
		// the confidence is computed.
		for (final ChunkedBinaryExtraction extraction : extractor.extract(sentence)) {
			RelInfo rinfo = new RelInfo();
			final String arg1 = normalizer.normalizeArgument(extraction.getArgument1()).toString();
			final String rel = normalizer.normalizeArgument(extraction.getRelation()).toString();
			final String arg2 = normalizer.normalizeArgument(extraction.getArgument2()).toString();
			// Drops the extraction if either argument is a listed word or has a disallowed
			// character; the relation text itself is not checked here.
			if ((!isValidString(arg1)) || (!isValidString(arg2))) {
				continue;
			}
			// Confidence is computed only for extractions that passed the filter.
			final double conf = confFunction.getConf(extraction);
			rinfo.setConf(conf);
			rinfo.setSubj(arg1);
			rinfo.setRel(rel);
			rinfo.setObj(arg2);
			// Adding fileArg.offt places each range after the tokens of all earlier lines read
			// with the same FileArg; e.g. with offt = 12 and a subject range 0..2 the stored span
			// is 12..14.
			rinfo.setSubStart(fileArg.offt + extraction.getArgument1().getRange().getStart());
			rinfo.setSubEnd(fileArg.offt + extraction.getArgument1().getRange().getEnd());
			rinfo.setObjStart(fileArg.offt + extraction.getArgument2().getRange().getStart());
			rinfo.setObjEnd(fileArg.offt + extraction.getArgument2().getRange().getEnd());
			rinfo.setRelStart(fileArg.offt + extraction.getRelation().getRange().getStart());
			rinfo.setRelEnd(fileArg.offt + extraction.getRelation().getRange().getEnd());

			rinfos.add(rinfo);
		}

		// Advances the running offset by this sentence's token count whether or not any extraction
		// was kept, so later lines stay correctly shifted even after an empty line.
		fileArg.offt += sentence.getTokens().size();

		// An empty result is reported as null, so callers must null-check before iterating.
		if (rinfos.size() == 0) {
			return null;
		} else {
			return rinfos;
		}
	}    

	/**
	 * returns the class value as per the key in classMap matched with the subj / obj
	 * 
	 * @param k
	 * @param classMap
	 * @return
	 */
	private static String _get_class(String k, Map<String, String> classMap) {
		// Exact key match wins first; only when it misses are partial matches tried.
		String v = classMap.get(k);
		if (v != null) {
			return v;
		}
		
		// Returns the first entry whose key is a substring of k or contains k; e.g. with
		// {"seattle":"city"} and k = "mayor of seattle" the result is "city". HashMap order is
		// unspecified, so when several keys match, which class is returned is not fixed.
		Iterator<Map.Entry<String, String>> it = classMap.entrySet().iterator();
	    while (it.hasNext()) {
	        Map.Entry<String, String> pairs = it.next();
	        
	        if (k.contains(pairs.getKey())) {
	        	return pairs.getValue();
	        } else if (pairs.getKey().contains(k)) {
	        	return pairs.getValue();
	        }
	    }

		// Reached only after every entry failed to match, where v is still the null from the exact
		// lookup.
		return v;
	}

	/**
	 * unwrap information into the list of structures with (entity1, rel, entity2, conf)
	 * structure having, location info for entity1 and entity2, and confidence
	 * of the rel information
	 * 
	 * @param inpStr  the string for which to extract the info
	 * @return        the list of the rel info maps, or null if there is none
	 */
	private static ArrayList<Map<String, EntityInfo>> getRelInfoFromLine2(String inpStr, 
			OpenNlpSentenceChunker chunker,
			ReVerbExtractor extractor, ConfidenceFunction confFunction,
			BinaryExtractionNormalizer normalizer,
			FileArg fileArg,
			ChunkedSentence csentence,
			Map<String, String> classMap) {
		// Same sentence selection as getRelInfoFromLine: a caller-built csentence is used as is,
		// otherwise inpStr is chunked.
		final ChunkedSentence sentence = ((csentence == null) && (inpStr != null)) ? chunker.chunkSentence(inpStr) : csentence;

		ArrayList <Map<String, EntityInfo>> rinfos = new ArrayList<Map<String, EntityInfo>>();
		for (final ChunkedBinaryExtraction extraction : extractor.extract(sentence)) {
			
			final String arg1 = normalizer.normalizeArgument(extraction.getArgument1()).toString();
			final String rel = normalizer.normalizeArgument(extraction.getRelation()).toString();
			final String arg2 = normalizer.normalizeArgument(extraction.getArgument2()).toString();
			// Here the relation must also pass isValidString, a stricter screen than the RelInfo
			// version applies.
			if ((!isValidString(arg1)) || (!isValidString(arg2)) || (!isValidString(rel))) {
				continue;
			}
			Map<String, EntityInfo> rinfo = new HashMap<String, EntityInfo>();

			EntityInfo subj = new EntityInfo();
			EntityInfo obj = new EntityInfo();
			EntityInfo relation = new EntityInfo();

			final double conf = confFunction.getConf(extraction);
			relation.setConf(conf);
			// The relation entry gets a fixed S of 1 and no E, while subject and object get real
			// start/end positions.
			relation.setS(1);
			// The relation value and its category are the same lower-cased, underscore-joined
			// text; e.g. "is the mayor of" becomes "is_the_mayor_of".
			relation.setV(rel.replaceAll(" ", "_").toLowerCase());
			relation.setC(rel.replaceAll(" ", "_").toLowerCase()); // category of the relationship

			subj.setS(fileArg.offt + extraction.getArgument1().getRange().getStart());
			subj.setE(fileArg.offt + extraction.getArgument1().getRange().getEnd());
			subj.setV(arg1);
			// Class lookup uses the normalized argument text against the class-map keys, which
			// readClassMap stores trimmed and lower-cased.
			String subclass = _get_class(arg1, classMap);
			if (subclass != null) {
				subj.setC(subclass);
			}

			obj.setS(fileArg.offt + extraction.getArgument2().getRange().getStart());
			obj.setE(fileArg.offt + extraction.getArgument2().getRange().getEnd());
			obj.setV(arg2);
			String objclass = _get_class(arg2, classMap);
			if (objclass != null) {
				obj.setC(objclass);
			}
			// An extraction is kept when at least one of subject or object has a class.
			if (subclass == null && objclass == null) {
				continue; // none of the entities is a known one. ignore it. Lots of possible noise / NA entries
			}

			// Each kept triple becomes a map with keys "t1" (subject), "r" (relation) and "t2"
			// (object); _generateTokensAndRel reads "r" back by that key.
			rinfo.put("t1", subj);
			rinfo.put("r", relation);
			rinfo.put("t2", obj);
			
			rinfos.add(rinfo);
		}

		// As in getRelInfoFromLine, the offset advances by the full token count even when every
		// extraction was filtered out.
		fileArg.offt += sentence.getTokens().size();

		if (rinfos.size() == 0) {
			return null;
		} else {
			return rinfos;
		}
	}    

	public static String tokenCreate(String inpStr) throws IOException {
		// The "\xa0" pattern replaces each non-breaking space with an ordinary space before
		// tokenizing, one character for one, so positions are unchanged.
		inpStr = Pattern.compile("\\xa0").matcher(inpStr).replaceAll(" ");
		final Tokenizer tokenizer = DefaultObjects.getDefaultTokenizer();

		String [] sa = null;
		try {
			// Token text is cut from the line with each span's start and end, so tokens come out
			// in line order.
			final Span[] spans = tokenizer.tokenizePos(inpStr);

			List<String> tokens = new ArrayList<String>(spans.length);
			for (Span span : spans) {
				tokens.add(inpStr.substring(span.getStart(), span.getEnd()));
			}

			sa = tokens.toArray(new String[0]);
		} catch (NullPointerException e) {
			throw new NullPointerException("Null pointer exception = " + e);
		}
		// Tokens are joined with commas, e.g. "Obama was the" gives "Obama,was,the"; a token that
		// itself holds a comma cannot be told apart in this string.
		return String.join(",", sa);
	}

	private static String[] tokenCreate(String inpStr, Pattern p1, Tokenizer tokenizer) throws IOException {
		// Same as the public version, but the compiled pattern and tokenizer are passed in and
		// reused, and the token array is returned instead of a joined string.
		inpStr = p1.matcher(inpStr).replaceAll(" ");

		String [] sa = null;
		try {
			final Span[] spans = tokenizer.tokenizePos(inpStr);

			List<String> tokens = new ArrayList<String>(spans.length);
			for (Span span : spans) {
				tokens.add(inpStr.substring(span.getStart(), span.getEnd()));
			}

			sa = tokens.toArray(new String[0]);
		} catch (NullPointerException e) {
			throw new NullPointerException("Null pointer exception = " + e);
		}

		return sa;
	}

	/**
	 * outputs each token on separate line in the out output
	 * 
	 * @param infile
	 * @param outfile
	 * @return
	 * @throws Exception
	 */
	public static String generateTokens(String infile, String outfile) throws Exception {
		// Pattern and tokenizer are created once and shared by every line of the file.
		String[] sa = null;
		Pattern pattern1ofBang = Pattern.compile("\\xa0");
		final Tokenizer tokenizer = DefaultObjects.getDefaultTokenizer();

		BufferedReader br = null;
		BufferedWriter bw = null;
		try {
			FileReader fin = new FileReader(infile);
			br = new BufferedReader(fin);
			FileWriter fout = new FileWriter(outfile);
			bw = new BufferedWriter(fout);
			String line;

			// Writes one token per output line, so line breaks of the input are not kept: two
			// input lines of three tokens each give six output lines.
			while ((line = br.readLine()) != null) {
				sa = tokenCreate(line, pattern1ofBang, tokenizer);
				for (String tok : sa) {
					bw.write(tok);
					bw.newLine();
				}
			}

			// The streams are closed only on the normal path; the catches below return without
			// closing them.
			if (br != null) {
				br.close();
			}
			if (bw != null) {
				bw.close();
			}
		} catch (FileNotFoundException e) {
			// FileNotFoundException is caught before the general IOException because it is a
			// subclass and would otherwise be reported as FILE_IO_ERROR.
			System.out.println("file io error happened, in file = " + infile + " not found or out file = " + 
					outfile + " couldn't be opened");
			return "FILE_NOT_FOUND_ERROR";
		} catch (IOException e) {
			System.out.println("file io error while getting tag and rel info from the file");
			return "FILE_IO_ERROR";
		} catch (Exception e) {
			System.out.println("exception occurred in generateTokens = " + e);
			return "FUNCTIONAL_ERROR";
		}

		return "SUCCESS";
	}    

	public static String getRelInfoFromFile2(String infile, String outfile) throws Exception {
		System.out.println("inpfile = " + infile + " outpfile = " + outfile);
		// One FileArg spans the whole input, so start/end values written for later lines include
		// the token counts of all earlier lines.
		FileArg fileArg = new FileArg();

		BufferedReader br = null;
		BufferedWriter bw = null;

		OpenNlpSentenceChunker chunker = new OpenNlpSentenceChunker();
		ReVerbExtractor extractor = new ReVerbExtractor();
		final ConfidenceFunction confFunction = new ReVerbOpenNlpConfFunction();
		final BinaryExtractionNormalizer normalizer = new BinaryExtractionNormalizer();
		Gson gson = new Gson();

		try {
			FileReader fin = new FileReader(infile);
			br = new BufferedReader(fin);
			FileWriter fout = new FileWriter(outfile);
			bw = new BufferedWriter(fout);
			String inpStr;

			// Every line is treated as one sentence and chunked through the shared chunker.
			while ((inpStr = br.readLine()) != null) {
				ArrayList<RelInfo> rinfolist = 
						getRelInfoFromLine(inpStr, chunker, 
								extractor, confFunction,
								normalizer, fileArg, null);
				// Lines with no accepted extraction return null and add nothing to the output,
				// though they still advance fileArg.offt.
				if (rinfolist != null) {
					for (RelInfo rinfo: rinfolist) {
						bw.write(gson.toJson(rinfo));
						bw.newLine();
					}
				}
			}

			if (br != null) {
				br.close();
			}
			if (bw != null) {
				bw.close();
			}
		} catch (FileNotFoundException e) {
			System.out.println("file io error happened, in file = " + infile + " not found or out file = " + 
					outfile + " couldn't be opened");

			return "FILE_NOT_FOUND_ERROR";
		} catch (IOException e) {
			System.out.println("file io error while getting tag and rel info from the file");
			return "FILE_IO_ERROR";
		} catch (Exception e) {
			System.out.println("exception occurred in getRelInfoFromFile2 = " + e);
			return "FUNCTIONAL_ERROR";
		}

		return "SUCCESS";
	}

	/**
	 * creates tokens and tags for the line (line). Also, writes tokens to the writer (bw)
	 * 
	 * @param line
	 * @param bw
	 * @return
	 * @throws IOException
	 */
	private static ChunkedSentence tokenAndChunkCreate(String line, Pattern p1,
			Tokenizer tokenizer, POSTagger tagger,
			Chunker chunker, BufferedWriter bw) throws IOException {

		// Swapping non-breaking spaces for spaces keeps the string length, so the spans found
		// below are also character positions in the line as read.
		line = p1.matcher(line).replaceAll(" ");

		List<Range> ranges = null;
		String [] tokens = null;
		String [] posTags = null;
		String [] chunkTags = null;
		try {
			// Each span yields a character Range for the ChunkedSentence and the token text that
			// is written out.
			final Span[] spans = tokenizer.tokenizePos(line);

			ranges = new ArrayList<Range>(spans.length);
			List<String> _tokens = new ArrayList<String>(spans.length);
			for (Span span : spans) {
				ranges.add(Range.fromInterval(span.getStart(), span.getEnd()));
				_tokens.add(line.substring(span.getStart(), span.getEnd()));
			}

			tokens = _tokens.toArray(new String[0]);
			// Tokens are written to the token file before tagging, so a line's tokens reach bw
			// even if tagging or chunking of that line fails afterwards.
			for (final String token : tokens) {
				bw.write(token);
				bw.newLine();
			}

			// POS tags are computed first because the chunker needs both the tokens and their
			// tags, giving one tag and one chunk label per token.
			posTags = tagger.tag(tokens); //POS tag each token
			chunkTags = chunker.chunk(tokens, posTags); //chunk each POS
		} catch (NullPointerException e) {
			throw new NullPointerException("Null pointer exception = " + e);
		}

		// Builds the sentence from the four parallel arrays, all with one entry per token in the
		// same order.
		return new ChunkedSentence(ranges.toArray(new Range[0]), tokens, posTags, chunkTags);
	}

	/**
	 * reads the class map as key, value pairs for which col=0 and col=1 respectively
	 * from the csv file. Each line is read and content is stored in the returned
	 * hashMap
	 * 
	 * @param br
	 * @return
	 * @throws Exception
	 */
	public static Map<String, String> readClassMap(BufferedReader br) throws Exception {
		// Later lines with the same first column overwrite earlier ones.
		Map<String, String> classMap = new HashMap<String, String>();
		String line = null;
		String splitBy = ",";

		try {
			while ((line = br.readLine()) != null) {
				// Splits on every comma with no quoting; e.g. " Seattle , City " stores "seattle"
				// → "city", and columns after the second are ignored.
				String[] cols = (line != null) ? line.split(splitBy) : null;
				if (cols != null) {
					if (cols.length >= 2) {
						// Lines with fewer than two columns are skipped silently.
						classMap.put(cols[0].trim().toLowerCase(), cols[1].trim().toLowerCase());
					}
				}
			}
		} catch (Exception e) {
			// Any read failure discards the partial map and returns null rather than throwing.
			System.out.println("exception occurred in readClassMap = " + e);
			classMap = null;
		}

		return classMap;
	}

	/**
	 * converts inFile to tokens and writes them with tbw and
	 * finally writes back rel info (enriched with subj / obj classification) with rbw
	 * 
	 * @param inFile Input
	 * @param classMap Input
	 * @param tbw Output for the tokens
	 * @param rbw Output for the rel info
	 * @param rels collects the relations found
	 * @return success = 0, error < 0
	 * @throws Exception
	 */
	private static int _generateTokensAndRel(Pattern p1, Tokenizer tokenizer, POSTagger tagger,
			Chunker chunker, OpenNlpSentenceChunker sentenceChunker, ReVerbExtractor extractor,
			ConfidenceFunction confFunction, BinaryExtractionNormalizer normalizer,
			String inFile, Map<String, String> classMap, BufferedWriter tbw, BufferedWriter rbw, 
			Set<String> rels) throws Exception {
		// A new FileArg is created per input file, so offsets restart at 0 for each file even when
		// many files write into the same token and relation outputs.
		FileArg fileArg = new FileArg();
		BufferedReader br = null;
		Gson gson = new Gson();

		try {
			FileReader fin = new FileReader(inFile);
			br = new BufferedReader(fin);
			String line;

			while ((line = br.readLine()) != null) {
				// The sentence is built from the shared tokenizer, tagger and chunker. Passing
				// null text below means sentenceChunker is not used by getRelInfoFromLine2.
				ChunkedSentence csentence = tokenAndChunkCreate(line, p1, tokenizer, tagger, chunker, tbw);

				// The ChunkedSentence built above is passed as csentence with null text, so
				// getRelInfoFromLine2 extracts from it directly.
				ArrayList<Map<String, EntityInfo>> rinfolist = getRelInfoFromLine2(null, sentenceChunker,
						extractor, confFunction, normalizer, fileArg,
						csentence, classMap);
				if (rinfolist != null) {
					for (Map<String, EntityInfo> rinfo: rinfolist) {
						rbw.write(gson.toJson(rinfo));
						rbw.newLine();
						// Relation names go into the shared set; a LinkedHashSet keeps only the
						// first occurrence of each and remembers the order they were first seen.
						rels.add(rinfo.get("r").getV());
					}
				}
			}
		} catch (FileNotFoundException e) {
			// The return codes -1, -2 and -3 are mapped back to status strings by
			// generateTokensAndRel.
			System.out.println("file io error happened, in file = " + inFile + " couldn't be opened");
			return -1;
		} catch (IOException e) {
			System.out.println("file io error while getting tag and rel info from the file");
			return -2;
		} catch (Exception e) {
			System.out.println("exception occurred in _generateTokensAndRel = " + e);
			return -3;
		} finally {
			if (br != null) {
				br.close();
			}
		}

		return 0;
	}

/**
 * retrieves classMap, converts inpFile to tokens and writes them in tokenOutFile and
 * finally writes back rel info (enriched with subj / obj classification) in relOutFile
 * 
 * 
 * @param inpFile- the input corpus file 
 * @param classFile- the input class file
 * @param tokenOutFile- the output file for the tokens
 * @param relOutFile- the out file of the rel. info 
 * @return "SUCCESS" if the operation was successful
 * @throws Exception
 */
	public static String generateTokensAndRel(String inpFile, String classFile,
			String tokenOutFile, String relOutFile) throws Exception {
		// All NLP components are created once here and shared through _generateTokensAndRel for
		// the whole run.
		Pattern pattern1ofBang = Pattern.compile("\\xa0");
		final Tokenizer tokenizer = DefaultObjects.getDefaultTokenizer();
		final POSTagger tagger = DefaultObjects.getDefaultPosTagger();
		final Chunker chunker = DefaultObjects.getDefaultChunker();
		final OpenNlpSentenceChunker sentenceChunker = new OpenNlpSentenceChunker();
		final ReVerbExtractor extractor = new ReVerbExtractor();
		final ConfidenceFunction confFunction = new ReVerbOpenNlpConfFunction();
		final BinaryExtractionNormalizer normalizer = new BinaryExtractionNormalizer();

		// Collects distinct relation values across the input; its order becomes the order of the
		// header list written by _addRelList.
		Set<String> rels = new LinkedHashSet<String>(); // it preserves the insertion order
		BufferedReader br = null;
		BufferedWriter tbw = null, rbw = null;
		String errStr = null;
		try {
			FileReader fin = new FileReader(classFile);
			br = new BufferedReader(fin);
			// The class file is fully read into the map before the output files are opened.
			Map<String, String> classMap = readClassMap(br);
			int retCode;

			FileWriter tfout = new FileWriter(tokenOutFile);
			tbw = new BufferedWriter(tfout);
			FileWriter rfout = new FileWriter(relOutFile);
			rbw = new BufferedWriter(rfout);

			// A negative code from the per-file step is returned once the files are closed, and
			// the relations header is then not added.
			if ((retCode = _generateTokensAndRel(pattern1ofBang, tokenizer, tagger,
					chunker, sentenceChunker, extractor, confFunction, normalizer,
					inpFile, classMap, tbw, rbw, rels)) < 0) {
				// Maps -1 to FILE_NOT_FOUND_ERROR, -2 to FILE_IO_ERROR and any other negative code
				// to FUNCTIONAL_ERROR.
				errStr = (retCode == -1) ? "FILE_NOT_FOUND_ERROR" : ((retCode == -2) ? "FILE_IO_ERROR" : "FUNCTIONAL_ERROR");
			}

			if (br != null) {
				br.close();
			}
			if (tbw != null) {
				tbw.close();
			}
			if (rbw != null) {
				rbw.close();
			}
		} catch (FileNotFoundException e) {
			System.out.println("file io error happened, in file = " + inpFile + " not found or token out file = " + 
					tokenOutFile + " or rel file = " + relOutFile + " couldn't be opened");
			return "FILE_NOT_FOUND_ERROR";
		} catch (IOException e) {
			System.out.println("file io error while getting tag and rel info from the file");
			return "FILE_IO_ERROR";
		} catch (Exception e) {
			System.out.println("exception occurred in generateTokensAndRel");
			return "FUNCTIONAL_ERROR";
		} finally {
			// Closing again after the closes above does nothing; after an error it releases the files.
			if (br != null) {
				br.close();
			}
			if (tbw != null) {
				tbw.close();
			}
			if (rbw != null) {
				rbw.close();
			}
		}

		// Only a fully successful run rewrites relOutFile with the relations header; otherwise the
		// error string is returned and the file keeps just the per-triple lines.
		return (errStr != null) ? errStr : _addRelList(relOutFile, rels);
	}

	/**
	 * adds list of the relations in rels as the first (map) entry in relOutFile as part 
	 * of the tmp file which later gets renamed to relOutFile
	 * 
	 * @param relOutFile -  final rel file name
	 * @param rels - unique relations found after processing the extractions
	 * @return  "SUCCESS" if success and "ERROR / exception description" (e.g., "FILE_IO_ERROR",
	 *          "FUNCTIONAL_ERROR") if not
	 * @throws Exception
	 */
	private static String _addRelList(String relOutFile, Set<String> rels) throws Exception {
		// The header plus original content is written to a file named relOutFile + "_tmp", which
		// then replaces relOutFile.
		String tmpRelOutFile = relOutFile + "_tmp";
		BufferedReader rbr = null;
		BufferedWriter rbw = null;
		FileReader frin;
		FileWriter frout;
		String line = null;
		boolean retVal = true;

		try {
			frin = new FileReader(relOutFile);
			rbr = new BufferedReader(frin);
			frout = new FileWriter(tmpRelOutFile);
			rbw = new BufferedWriter(frout);

			//			create a list of all relations which could be used to retrieve the index for each of the relation
			//			put this structure as the first map object in the rel file
			Gson gson = new Gson();
			JsonObject relMap = new JsonObject();
			// Gson turns the set into a JSON array, giving a first line such as
			// {"relations":["is_the_mayor_of","is_the_founder_of"]}; an empty set gives an empty
			// array.
			JsonArray ja = gson.toJsonTree(rels).getAsJsonArray();
			relMap.add("relations", ja);
			rbw.write(relMap.toString());
			rbw.newLine();

			// Every existing line of relOutFile is copied unchanged after the header.
			while ((line = rbr.readLine()) != null) {
				rbw.write(line);
				rbw.newLine();
			}

			// Closing here flushes the buffered writer so the temporary file is complete before it
			// takes the place of relOutFile.
			if (rbr != null) {
				rbr.close();
			}
			if (rbw != null) {
				rbw.close();
			}

			// renameTo returns false rather than throwing when the move fails, which is reported
			// as "ERROR" with the temporary file left in place.
			retVal = (new File(tmpRelOutFile)).renameTo(new File(relOutFile));
			if (retVal) {
				return "SUCCESS";
			} else {
				return "ERROR";
			}
		} catch (IOException e) {
			System.out.println("file io error while getting rel info from the file in _addRelList");
			return "FILE_IO_ERROR";
		} catch (Exception e) {
			System.out.println("exception occurred in _addRelList");
			return "FUNCTIONAL_ERROR";
		} finally {
			// Closing again after the closes above does nothing; after an error it releases the files.
			if (rbr != null) {
				rbr.close();
			}
			if (rbw != null) {
				rbw.close();
			}
		}
	}

	/**
	 * retrieves each file from path dirPath and converts them to the tokens and
	 * writes them in tokenOutFile and finally writes back rel info (enriched with
	 * subj / obj classification) in relOutFile after processing the classMap
	 * from classFile
	 * 
	 * @param dirPath
	 * @param classFile
	 * @param tokenOutFile
	 * @param relOutFile
	 * @return
	 * @throws Exception
	 */
	public static String generateTokensAndRelFromDir(String dirPath, String classFile,
			String tokenOutFile, String relOutFile) throws Exception {
		// As in generateTokensAndRel, the components are built once and reused for every file in
		// the directory.
		Pattern pattern1ofBang = Pattern.compile("\\xa0");
		final Tokenizer tokenizer = DefaultObjects.getDefaultTokenizer();
		final POSTagger tagger = DefaultObjects.getDefaultPosTagger();
		final Chunker chunker = DefaultObjects.getDefaultChunker();
		final OpenNlpSentenceChunker sentenceChunker = new OpenNlpSentenceChunker();
		final ReVerbExtractor extractor = new ReVerbExtractor();
		final ConfidenceFunction confFunction = new ReVerbOpenNlpConfFunction();
		final BinaryExtractionNormalizer normalizer = new BinaryExtractionNormalizer();

		BufferedReader br = null;
		BufferedWriter tbw = null, rbw = null;
		int numErrors = 0;
		int numFiles = 0;
		// The directory is listed before the try block, so a failure here is not turned into a
		// status string.
		ArrayList<String> files = listFilesForDir(dirPath);

		Set<String> rels = new LinkedHashSet<String>(); // it preserves the insertion order

		try {
			FileReader fin = new FileReader(classFile);
			br = new BufferedReader(fin);
			Map<String, String> classMap = readClassMap(br);

			FileWriter tfout = new FileWriter(tokenOutFile);
			tbw = new BufferedWriter(tfout);
			FileWriter rfout = new FileWriter(relOutFile);
			rbw = new BufferedWriter(rfout);

			// All files write into the same token and relation outputs and share one rels set; a
			// failing file is counted and the loop goes on with the next.
			for (String inpFile : files) {
				if (_generateTokensAndRel(pattern1ofBang, tokenizer, tagger,
						chunker, sentenceChunker, extractor, confFunction, normalizer,
						inpFile, classMap, tbw, rbw, rels) < 0) {
					numErrors++;
				}

				numFiles++;
			}

			if (br != null) {
				br.close();
			}
			if (tbw != null) {
				tbw.close();
			}
			if (rbw != null) {
				rbw.close();
			}
		} catch (FileNotFoundException e) {
			System.out.println("file io error happened, for token out file = " + 
					tokenOutFile + " or rel file = " + relOutFile + " couldn't be opened");
			return "FILE_NOT_FOUND_ERROR";
		} catch (IOException e) {
			System.out.println("file io error while getting tag and rel info from the file");
			return "FILE_IO_ERROR";
		} catch (Exception e) {
			System.out.println("exception occurred in generateTokensAndRelFromDir = " + e);
			return "FUNCTIONAL_ERROR";
		} finally {
			// Closing again after the closes above does nothing; after an error it releases the files.
			if (br != null) {
				br.close();
			}
			if (tbw != null) {
				tbw.close();
			}
			if (rbw != null) {
				rbw.close();
			}
		}

		// The header is added only if no file failed; an empty directory also gets a header, with
		// an empty relations array.
		if (numErrors == 0) {
			return _addRelList(relOutFile, rels);
		} else if (numFiles > 0) {
			return "SUCCESS_WITH_ERROR";
		}
		return "ERROR";
	}

	/**
	 * Returns a two-item list: first the token/POS/chunk JSON array, then the relations JSON
	 * array.
	 */
	public static ArrayList<String> getTagRelInfoFromLine(String inpStr) throws Exception {
		ArrayList <String> al = new ArrayList<String>(); 
		final OpenNlpSentenceChunker chunker = new OpenNlpSentenceChunker(); 
		final ChunkedSentence sentence = chunker.chunkSentence(inpStr);

		// Unlike getTagInfoFromLine, the TokenInfo entries here carry no start/end offsets.
		ArrayList<TokenInfo> resSentence = new ArrayList<TokenInfo>();

		for (int i = 0; i < sentence.getLength(); ++i) {
			TokenInfo tokenInfo = new TokenInfo();
			final String token = sentence.getToken(i);
			final String pos = sentence.getPosTag(i);
			final String chunk = sentence.getChunkTag(i);

			tokenInfo.setToken(token);
			tokenInfo.setPos(pos);
			tokenInfo.setChunk(chunk);

			resSentence.add(tokenInfo);
		}
		Gson gson = new Gson();
		// The token JSON is added before the relation JSON; getTagRelInfoFromLineStr relies on
		// this order.
		al.add(gson.toJson(resSentence));

		ReVerbExtractor _extractor = new ReVerbExtractor();
		ConfidenceFunction _confFunction = new ReVerbOpenNlpConfFunction();

		ArrayList <RelInfo> rinfos = new ArrayList<RelInfo>(); 
		final BinaryExtractionNormalizer normalizer = new BinaryExtractionNormalizer();
		// Same extraction loop as the public getRelInfoFromLine: normalizeRelation, no filtering
		// and no offset shift.
		for (final ChunkedBinaryExtraction extraction : _extractor.extract(sentence)) {
			RelInfo rinfo = new RelInfo();
			final double conf = _confFunction.getConf(extraction);
			final String arg1 = normalizer.normalizeArgument(extraction.getArgument1()).toString();
			final String rel = normalizer.normalizeRelation(extraction.getRelation()).toString();
			final String arg2 = normalizer.normalizeArgument(extraction.getArgument2()).toString();
			rinfo.setConf(conf);
			rinfo.setSubj(arg1);
			rinfo.setRel(rel);
			rinfo.setObj(arg2);
			rinfo.setSubStart(extraction.getArgument1().getRange().getStart());
			rinfo.setSubEnd(extraction.getArgument1().getRange().getEnd());
			rinfo.setObjStart(extraction.getArgument2().getRange().getStart());
			rinfo.setObjEnd(extraction.getArgument2().getRange().getEnd());
			rinfo.setRelStart(extraction.getRelation().getRange().getStart());
			rinfo.setRelEnd(extraction.getRelation().getRange().getEnd());

			rinfos.add(rinfo);
		}

		// With no extractions the second item is "[]", so the list always has exactly two items.
		al.add(gson.toJson(rinfos));
		return al;
	}

	/**
	 * Same two-item result as the public version, but with the chunker, extractor, confidence
	 * function and normalizer supplied and reused by the caller.
	 */
	private static ArrayList<String> getTagRelInfoFromLine(String inpStr, 
			OpenNlpSentenceChunker chunker,
			ReVerbExtractor _extractor,
			ConfidenceFunction _confFunction,
			BinaryExtractionNormalizer normalizer) throws Exception {
		ArrayList <String> al = new ArrayList<String>(); 
		final ChunkedSentence sentence = chunker.chunkSentence(inpStr);

		ArrayList<TokenInfo> resSentence = new ArrayList<TokenInfo>();

		for (int i = 0; i < sentence.getLength(); ++i) {
			TokenInfo tokenInfo = new TokenInfo();
			final String token = sentence.getToken(i);
			final String pos = sentence.getPosTag(i);
			final String chunk = sentence.getChunkTag(i);

			tokenInfo.setToken(token);
			tokenInfo.setPos(pos);
			tokenInfo.setChunk(chunk);

			resSentence.add(tokenInfo);
		}
		Gson gson = new Gson();
		al.add(gson.toJson(resSentence));

		ArrayList <RelInfo> rinfos = new ArrayList<RelInfo>(); 
		for (final ChunkedBinaryExtraction extraction : _extractor.extract(sentence)) {
			RelInfo rinfo = new RelInfo();
			final double conf = _confFunction.getConf(extraction);
			final String arg1 = normalizer.normalizeArgument(extraction.getArgument1()).toString();
			final String rel = normalizer.normalizeRelation(extraction.getRelation()).toString();
			final String arg2 = normalizer.normalizeArgument(extraction.getArgument2()).toString();
			rinfo.setConf(conf);
			rinfo.setSubj(arg1);
			rinfo.setRel(rel);
			rinfo.setObj(arg2);
			rinfo.setSubStart(extraction.getArgument1().getRange().getStart());
			rinfo.setSubEnd(extraction.getArgument1().getRange().getEnd());
			rinfo.setObjStart(extraction.getArgument2().getRange().getStart());
			rinfo.setObjEnd(extraction.getArgument2().getRange().getEnd());
			rinfo.setRelStart(extraction.getRelation().getRange().getStart());
			rinfo.setRelEnd(extraction.getRelation().getRange().getEnd());

			rinfos.add(rinfo);
		}

		al.add(gson.toJson(rinfos));
		return al;
	}

	/**
	 * Wraps the two JSON strings under "tok_info" and "rel_info"; they are stored as strings, so
	 * Gson escapes them as quoted text inside the outer object rather than nesting them as
	 * objects.
	 */
	public static String getTagRelInfoFromLineStr(String inpStr) throws Exception {
		Gson gson = new Gson();
		ArrayList<String> tagRelInfo = getTagRelInfoFromLine(inpStr);
		Map<String, String> cmap = new HashMap<String, String>();

		// k counts items: the first item goes to "tok_info", and every later item overwrites
		// "rel_info", which with two items is the relation JSON.
		int k = 0;
		for (String infostr: tagRelInfo) {
			if (k++ == 0) {
				cmap.put("tok_info", infostr);
			} else {
				cmap.put("rel_info", infostr);
			}
		}
		return gson.toJson(cmap);
	}

	/**
	 * Each input line yields two output lines (tokens JSON, then relations JSON), and a new
	 * chunker and extractor are built for each line.
	 */
	public static String getTagRelInfoFromFile(String infile, String outfile) {
		BufferedReader br = null;
		BufferedWriter bw = null;

		try {
			FileReader fin = new FileReader(infile);
			br = new BufferedReader(fin);
			FileWriter fout = new FileWriter(outfile);
			bw = new BufferedWriter(fout);
			String line;

			// A failure on any line stops the whole file and returns null, leaving the output
			// holding only the lines written so far.
			while ((line = br.readLine()) != null) {
				ArrayList<String> strlist = getTagRelInfoFromLine(line);
				for (String infoStr: strlist) {
					bw.write(infoStr);
					bw.newLine();
				}
			}

			if (br != null) {
				br.close();
			}
			if (bw != null) {
				bw.close();
			}
		} catch (FileNotFoundException e) {
			System.out.println("file io error happened, in file = " + infile + " not found or out file = " + 
					outfile + " couldn't be opened");
			// Errors are signalled by null here, not by the status codes used by generateTokens.
			return null;
		} catch (IOException e) {
			System.out.println("file io error while getting tag and rel info from the file");
			return null;
		} catch (Exception e) {
			System.out.println("exception occurred in getTagRelInfoFromLine");
			return null;
		}

		return "SUCCESS";
	}

	/**
	 * Same output as getTagRelInfoFromFile, but the chunker, extractor, confidence function and
	 * normalizer are built once and shared by all lines.
	 */
	public static String getTagRelInfoFromFile2(String infile, String outfile) throws Exception {
		BufferedReader br = null;
		BufferedWriter bw = null;

		OpenNlpSentenceChunker chunker = new OpenNlpSentenceChunker();
		final ReVerbExtractor _extractor = new ReVerbExtractor();
		final ConfidenceFunction _confFunction = new ReVerbOpenNlpConfFunction();
		final BinaryExtractionNormalizer normalizer = new BinaryExtractionNormalizer();

		try {
			FileReader fin = new FileReader(infile);
			br = new BufferedReader(fin);
			FileWriter fout = new FileWriter(outfile);
			bw = new BufferedWriter(fout);
			String line;

			// Every line adds exactly two lines to the output, since the per-line list always has
			// two items.
			while ((line = br.readLine()) != null) {
				ArrayList<String> strlist = getTagRelInfoFromLine(line, 
						chunker, 
						_extractor, _confFunction,
						normalizer);
				for (String infoStr: strlist) {
					bw.write(infoStr);
					bw.newLine();
				}
			}

			if (br != null) {
				br.close();
			}
			if (bw != null) {
				bw.close();
			}
		} catch (FileNotFoundException e) {
			System.out.println("file io error happened, in file = " + infile + " not found or out file = " + 
					outfile + " couldn't be opened");
			return null;
		} catch (IOException e) {
			System.out.println("file io error while getting tag and rel info from the file");
			return null;
		} catch (Exception e) {
			System.out.println("exception occurred in getTagRelInfoFromLine");
			return null;
		}

		return "SUCCESS";
	}

	/**
	 * Writes one token JSON array per input line, building a new chunker for each line.
	 */
	public static String getTagInfoFromFile(String infile, String outfile) {
		BufferedReader br = null;
		BufferedWriter bw = null;

		try {
			FileReader fin = new FileReader(infile);
			br = new BufferedReader(fin);
			FileWriter fout = new FileWriter(outfile);
			bw = new BufferedWriter(fout);
			String line;
			
			while ((line = br.readLine()) != null) {
				// getTagInfoFromLine always returns a string for a line it can chunk, so the null
				// check does not skip lines in practice.
				String tagInfo = getTagInfoFromLine(line);
				if (tagInfo != null) {
					bw.write(tagInfo);
					bw.newLine();
				}
			}

			if (br != null) {
				br.close();
			}
			if (bw != null) {
				bw.close();
			}
		} catch (FileNotFoundException e) {
			System.out.println("file io error happened, in file = " + infile + " not found or out file = " + 
					outfile + " couldn't be opened");
			return null;
		} catch (IOException e) {
			System.out.println("file io error while getting tag and rel info from the file");
			return null;
		} catch (Exception e) {
			System.out.println("exception occurred in getTagRelInfoFromLine");
			return null;
		}

		return "SUCCESS";
	}

	/**
	 * Same output as getTagInfoFromFile with one chunker shared across all lines.
	 */
	public static String getTagInfoFromFile2(String infile, String outfile) throws Exception {
		BufferedReader br = null;
		BufferedWriter bw = null;
		OpenNlpSentenceChunker chunker = new OpenNlpSentenceChunker();

		try {
			FileReader fin = new FileReader(infile);
			br = new BufferedReader(fin);
			FileWriter fout = new FileWriter(outfile);
			bw = new BufferedWriter(fout);
			String line;

			while ((line = br.readLine()) != null) {
				String tagInfo = getTagInfoFromLine(line, 
						chunker);
				if (tagInfo != null) {
					bw.write(tagInfo);
					bw.newLine();
				}
			}

			if (br != null) {
				br.close();
			}
			if (bw != null) {
				bw.close();
			}
		} catch (FileNotFoundException e) {
			System.out.println("file io error happened, in file = " + infile + " not found or out file = " + 
					outfile + " couldn't be opened");
			return null;
		} catch (IOException e) {
			System.out.println("file io error while getting tag and rel info from the file");
			return null;
		} catch (Exception e) {
			System.out.println("exception occurred in getTagRelInfoFromLine");
			return null;
		}

		return "SUCCESS";
	}

	/**
	 * Writes one relations JSON array per input line, "[]" when a line has none, with ranges local
	 * to that line.
	 */
	public static String getRelInfoFromFile(String infile, String outfile) {
		BufferedReader br = null;
		BufferedWriter bw = null;

		try {
			FileReader fin = new FileReader(infile);
			br = new BufferedReader(fin);
			FileWriter fout = new FileWriter(outfile);
			bw = new BufferedWriter(fout);
			String line;
			
			while ((line = br.readLine()) != null) {
				// The public single-line method builds its own chunker, extractor and normalizer
				// on every call.
				String relInfo = getRelInfoFromLine(line);
				if (relInfo != null) {
					bw.write(relInfo);
					bw.newLine();
				}
			}

			if (br != null) {
				br.close();
			}
			if (bw != null) {
				bw.close();
			}
		} catch (FileNotFoundException e) {
			System.out.println("file io error happened, in file = " + infile + " not found or out file = " + 
					outfile + " couldn't be opened");
			return null;
		} catch (IOException e) {
			System.out.println("file io error while getting tag and rel info from the file");
			return null;
		} catch (Exception e) {
			System.out.println("exception occurred in getTagRelInfoFromLine");
			return null;
		}

		return "SUCCESS";
	}

	/**
	 * returns the absolute paths of the plain files in the folder named folderName
	 * as an ArrayList
	 * 
	 * @param folderName
	 * @return
	 */
	public static ArrayList<String> listFilesForDir(String folderName) {
		// Only plain files directly in the folder are returned; subdirectories are neither listed
		// nor descended into.
		System.out.println("list of files from folder " + folderName);

		File folder = new File(folderName);
		// listFiles gives entries in no guaranteed order, so the order files are processed in, and
		// thus the order of output lines and relations, is not fixed.
		File[] listOfFiles = folder.listFiles();
		ArrayList<String> fnamesList = new ArrayList<String>();

		for (File file : listOfFiles) {
			if (file.isFile()) {
				fnamesList.add(file.getAbsolutePath());
			}
		}

		return fnamesList;
	}

	/**
	 * Picks a run mode from the number of arguments: 5 for the directory pipeline, 4 for the
	 * single-file pipeline, 2 for tokenizing, 0 and 1 for fixed demo sentences.
	 */
	public static void main( String[] args ) throws Exception {
		// The five-argument mode passes only the first four arguments on.
		if (args.length == 5) {
			System.out.println("running test for generateTokensAndRelFromDir");
			String resstr = generateTokensAndRelFromDir(args[0], args[1], args[2], args[3]);
			System.out.println(resstr);
		} else if (args.length == 4) {
			System.out.println("running test for generateTokensAndRel");
			String resstr = generateTokensAndRel(args[0], args[1], args[2], args[3]);
			System.out.println(resstr);
		} else if (args.length == 2) {
			// Prints a fixed sample as comma-joined tokens, then tokenizes args[0] into args[1],
			// one token per line.
			String resstr = tokenCreate("Obama was the first black president of USA");
			System.out.println(resstr);

			System.out.println("ifile = " + args[0] + " ofile = " + args[1]);
			String errstr = generateTokens(args[0], args[1]);
			System.out.println("errcode = " + errstr);
		} else if (args.length == 0) {
			String inpStr = "Michael McGinn is the mayor of Seattle";
			String tagInfo = getTagInfoFromLine(inpStr);
			System.out.println(tagInfo);

			String rels = getRelInfoFromLine(inpStr);
			System.out.println(rels);

			ArrayList<String> tagRelInfoStrList = getTagRelInfoFromLine(inpStr);
			for (String ts: tagRelInfoStrList) {
				System.out.println(ts);
			}

			String tagrelInfoConcatStr = getTagRelInfoFromLineStr(inpStr);
			System.out.println("concat string = " + tagrelInfoConcatStr);
		} else if(args.length == 1) {
			// Prints the tagging and every extraction of a fixed sentence with its ranges, indices
			// and tags, along with tab-joined summary lines.
			String inpStr = "Michael McGinn is the mayor of Seattle and is the founder of local hospital";

			final OpenNlpSentenceChunker chunker = new OpenNlpSentenceChunker(); 
			ChunkedSentence sentenceCreated = chunker.chunkSentence(inpStr);
			System.out.println("toOpenNlpFormat = " + sentenceCreated.toOpenNlpFormat());
			System.out.println(inpStr);
			for (int i = 0; i < sentenceCreated.getLength(); ++i) {
				final String token = sentenceCreated.getToken(i);
				final String pos = sentenceCreated.getPosTag(i);
				final String chunk = sentenceCreated.getChunkTag(i);

				System.out.println(token + " " + pos + " " + chunk + " offsets... = " + sentenceCreated.getOffsets());
			}

			final ReVerbExtractor extractor = new ReVerbExtractor();
			final ConfidenceFunction confFunction = new ReVerbOpenNlpConfFunction();

			int sentenceCount = 0;
			int extrCount = 0;

			final Joiner joiner = Joiner.on("\t");
			// Only one sentence is processed, so sentenceCount is 1 in every summary line and in
			// the final count.
			sentenceCount++;
			for (final ChunkedBinaryExtraction extr : extractor.extract(sentenceCreated)) {
				final double conf = confFunction.getConf(extr);

				System.out.println("Arg1=" + extr.getArgument1().toString() + ", range = " + extr.getArgument1().getRange());
				System.out.println("Rel=" + extr.getRelation().toString() + ", range = " + extr.getRelation().getRange());
				System.out.println("Arg2=" + extr.getArgument2().toString() + ", range = " + extr.getArgument2().getRange());
				System.out.println("Conf=" + conf);
				System.out.println("Indices=" + extr.getIndices());
				System.out.println("PosTags=" + extr.getPosTags());
				System.out.println("ChunkTags=" + extr.getChunkTags());

				final String arg1 = extr.getArgument1().toString();
				final String rel = extr.getRelation().toString();
				final String arg2 = extr.getArgument2().toString();

				// Each summary line is the sentence number, subject, relation, object and
				// confidence joined by tabs, using the raw, unnormalized argument text.
				final String output = joiner.join(sentenceCount, arg1, 
						rel, arg2, conf);
				System.out.println("extraction\t"+output);
				extrCount++;
			}

			System.err.println(String.format("Got %s extractions from %s sentences.",extrCount, sentenceCount));
		}
	}
}
