// Stand-in for the imaging server's input source loader: it loads the file-system input source.
package oracle.imaging.input.inputsources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.imaging.InputAgentException;

/**
 * The loaded input sources, by common name.
 */
public class InputSourceLoader implements Iterable<InputSource> {
    private final List<InputSource> sources = Collections.singletonList(new FileSystemInputSource());

    public Iterator<InputSource> iterator() {
        return sources.iterator();
    }

    public boolean containsInputSource(String commonName) {
        return listInputSources().contains(commonName);
    }

    public InputSource loadInputSource(String commonName) throws InputAgentException {
        for (InputSource source : sources) {
            if (source.getInputSourceCommonName().equals(commonName)) {
                return source;
            }
        }
        throw new InputAgentException(Locale.getDefault(), "TCM-70007", commonName);
    }

    public List<String> listInputSources() {
        List<String> names = new ArrayList<String>();
        for (InputSource source : sources) {
            names.add(source.getInputSourceCommonName());
        }
        return names;
    }

    public void close() {
        // The file-system source holds nothing open.
    }
}
