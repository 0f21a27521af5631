// Stand-in for an imaging server input source plug-in: input files taken from folders of the file system.
package oracle.imaging.input.inputsources;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.PathMatcher;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import oracle.imaging.Application;
import oracle.imaging.ImagingException;
import oracle.imaging.Input;
import oracle.imaging.InputAgentException;
import oracle.imaging.config.ImagingHome;

/**
 * Serves each input whose source is {@value #NAME} from the folder of its {@code Folder} property
 * (relative to the imaging home), taking the files that match its {@code FileMask}. A job's file is
 * staged in {@code stage/}; filed document files go to {@code holding/}, the input file to
 * {@code processed/} or {@code error/}, and invalid records to {@code error/NAME.err}.
 * <p>
 * Each line of an input file is a record, its sections split by the input's {@code Delimiter}.
 * A plain line is a new document whose sections are numbered from 1; a line beginning with
 * {@code @} is a command: {@code @PARSING_LOCALE|fr_FR}, {@code @ADD_SUPPORTING_CONTENT|DOCID|KEY|FILE},
 * {@code @ANNOTATE_DOCUMENT|DOCID|FILE} or {@code @WF_INJECT_DOC|DOCID}, where an empty DOCID
 * means the document before. Blank lines and lines beginning with {@code #} are skipped.
 */
public class FileSystemInputSource implements InputSource {
    public static final String NAME = "FileSystem";

    public void initStore() {
        // Folders are made when first used.
    }

    public String getInputSourceCommonName() {
        return NAME;
    }

    public List<DataBlock> listAvailableDataBlocks(Input input) throws InputAgentException {
        File folder = folder(input);
        folder.mkdirs();
        PathMatcher mask = FileSystems.getDefault().getPathMatcher("glob:" + input.getSourceProperties().getProperty("FileMask"));
        File[] files = folder.listFiles(file -> file.isFile() && mask.matches(file.toPath().getFileName()));
        Arrays.sort(files);
        List<DataBlock> blocks = new ArrayList<DataBlock>();
        for (File file : files) {
            blocks.add(new DataBlock(file, input.toNameId().getId()));
        }
        return blocks;
    }

    /**
     * Moves the file to the stage folder, unless a job of the same name is staged already.
     */
    public InputJob initJob(DataBlock block) throws InputAgentException {
        File staged = new File(new File(block.getFile().getParentFile(), "stage"), block.getFile().getName());
        if (!staged.exists()) {
            move(block.getFile(), staged);
        }
        return new InputJob(staged.getAbsolutePath(), NAME, block.getInputId(), null);
    }

    public void resetJob(InputJob job, InputSourceParser parser) throws ImagingException {
        File staged = new File(job.getJobDataSource());
        File original = new File(staged.getParentFile().getParentFile(), staged.getName());
        if (staged.exists() && !original.exists()) {
            move(staged, original);
        }
    }

    public void cancelJob(InputJob job) throws ImagingException {
        File staged = new File(job.getJobDataSource());
        move(staged, sibling(staged, "error"));
    }

    public InputSourceParser createParser() {
        return new Parser();
    }

    public void cleanupHoldingDirectories(int days) throws ImagingException {
        cleanup("holding", days);
    }

    public void cleanupProcessedDirectories(int days) throws ImagingException {
        cleanup("processed", days);
    }

    private void cleanup(String name, int days) throws ImagingException {
        long expired = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        for (Input input : ImagingHome.getInputs()) {
            File[] files = new File(folder(input), name).listFiles();
            if (NAME.equals(input.getSourceProperties().getInputSource()) && files != null) {
                for (File file : files) {
                    if (file.isFile() && file.lastModified() < expired) {
                        file.delete();
                    }
                }
            }
        }
    }

    private static File folder(Input input) {
        File folder = new File(input.getSourceProperties().getProperty("Folder"));
        if (folder.isAbsolute()) {
            return folder;
        }
        return new File(System.getProperty(ImagingHome.HOME_PROPERTY), folder.getPath()).getAbsoluteFile();
    }

    /**
     * @return the file of the same name in the named folder beside the file's staging folder
     */
    private static File sibling(File staged, String folder) {
        return new File(new File(staged.getParentFile().getParentFile(), folder), staged.getName());
    }

    private static void move(File from, File to) throws InputAgentException {
        try {
            to.getParentFile().mkdirs();
            Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new InputAgentException(new ImagingException("Cannot move " + from + " to " + to, e));
        }
    }

    /**
     * Reads a staged file and ends its filing.
     */
    private static class Parser implements InputSourceParser {
        private final List<ParsedInput> records = new ArrayList<ParsedInput>();
        private final List<String> pendingInvalid = new ArrayList<String>();
        private File staged;
        private String delimiter;

        /**
         * @throws InputAgentException TCM-00015 when the input has no Delimiter, the file cannot be
         *         read or a line names an unknown command
         */
        public void startFiling(Input input, Application application, InputJob job) throws InputAgentException {
            staged = new File(job.getJobDataSource());
            delimiter = input.getSourceProperties().getProperty("Delimiter");
            try {
                if (delimiter == null || delimiter.isEmpty()) {
                    throw new IOException("Input " + input.getName() + " has no Delimiter");
                }
                for (String line : Files.readAllLines(staged.toPath(), StandardCharsets.UTF_8)) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        records.add(parse(line, input.getMappings().getFileInputSection()));
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                throw new InputAgentException(Locale.getDefault(), "TCM-00015", e, e.getMessage());
            }
        }

        private ParsedInput parse(String line, String fileSection) {
            ParsedInput record = new ParsedInput();
            record.line = line;
            record.baseFolder = staged.getParentFile().getParentFile();
            String[] sections = line.split(Pattern.quote(delimiter), -1);
            if (!line.startsWith("@")) {
                record.setCommand(ParsedInput.DocumentCommand.NEW_DOCUMENT);
                for (int i = 0; i < sections.length; i++) {
                    record.putIndexValue(String.valueOf(i + 1), sections[i]);
                }
                record.document = (fileSection == null) ? null : record.getIndexValues().get(fileSection);
                return record;
            }
            record.setCommand(ParsedInput.DocumentCommand.valueOf(sections[0].substring(1).trim()));
            if (record.getCommand() == ParsedInput.DocumentCommand.PARSING_LOCALE) {
                if (sections.length > 1) {
                    record.putIndexValue("PARSING_LOCALE", sections[1].trim());
                }
                return record;
            }
            if (sections.length > 1 && !sections[1].trim().isEmpty()) {
                record.setDocumentId(sections[1].trim());
            }
            if (record.getCommand() == ParsedInput.DocumentCommand.ADD_SUPPORTING_CONTENT) {
                record.putIndexValue("SUP_CONTENT_KEY", (sections.length > 2) ? sections[2].trim() : null);
                record.document = (sections.length > 3) ? sections[3].trim() : null;
            } else if (record.getCommand() == ParsedInput.DocumentCommand.ANNOTATE_DOCUMENT) {
                record.document = (sections.length > 2) ? sections[2].trim() : null;
            }
            return record;
        }

        public Iterator<ParsedInput> iterator() {
            return records.iterator();
        }

        public String getDataSourceName() {
            return staged.getName();
        }

        public Date getDataSourceTime() {
            return new Date(staged.lastModified());
        }

        public void processInvalidDocument(ParsedInput record, Exception error) throws InputAgentException {
            pendingInvalid.add(line(record));
            pendingInvalid.add("# " + ((error == null) ? "not filed" : error));
            writeErrors(pendingInvalid);
            pendingInvalid.clear();
        }

        public void updateInvalidStore(ParsedInput record, Exception error) {
            pendingInvalid.add(line(record));
        }

        public void stageForDelete(ParsedInput record) throws InputAgentException {
            String document = record.getDocumentAbsolutePath();
            if (document != null && new File(document).isFile()) {
                move(new File(document), new File(sibling(staged, "holding").getParentFile(), record.getDocumentFileName()));
            }
        }

        public void finishFiling(FilingResult result) throws InputAgentException {
            move(staged, sibling(staged, (result == FilingResult.NO_VALID_INDEXES) ? "error" : "processed"));
        }

        public void abortFiling(Exception cause) throws InputAgentException {
            writeErrors(Arrays.asList("# filing aborted: " + cause));
            move(staged, sibling(staged, "error"));
        }

        public void close() {
            records.clear();
        }

        private String line(ParsedInput record) {
            if (record.line != null) {
                return record.line;
            }
            return "@" + record.getCommand() + delimiter + record.getDocumentId();
        }

        private void writeErrors(List<String> lines) throws InputAgentException {
            File errors = new File(sibling(staged, "error").getPath() + ".err");
            try {
                errors.getParentFile().mkdirs();
                Files.write(errors.toPath(), lines, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                throw new InputAgentException(new ImagingException("Cannot write " + errors, e));
            }
        }
    }
}
