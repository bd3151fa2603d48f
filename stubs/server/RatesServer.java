package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the exchange-rate service (Urls.API_EXC_URL). GET /exchange answers
 * {"result":[{"<currency>":{"bankConversionPri":"<yuan per 100>"},..}]} from the rates data file
 * (lines "<currency> <yuan per 100>", # starts a comment), read again for every request. The key
 * and type parameters are not checked. Start: RatesServer.start(port, Paths.get("stubs/server/rates.txt")).
 */
public class RatesServer extends StubServer {
    private final Path ratesFile;

    private RatesServer(Path ratesFile) {
        this.ratesFile = ratesFile;
    }

    public static RatesServer start(int port, Path ratesFile) throws IOException {
        return new RatesServer(ratesFile).listen(port);
    }

    @Override
    protected Object answer(String path, Map<String, String> query) throws IOException {
        Map<String, Object> rates = new LinkedHashMap<>();
        for (String line : Files.readAllLines(ratesFile, StandardCharsets.UTF_8)) {
            String[] fields = line.replaceAll("#.*", "").trim().split("\\s+");
            if (fields.length == 2) {
                rates.put(fields[0], Collections.singletonMap("bankConversionPri", fields[1]));
            }
        }
        return Collections.singletonMap("result", Collections.singletonList(rates));
    }
}
