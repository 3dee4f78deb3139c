/*
 * Stand-in for the mortgage rate server that Buyer1.loadInterest asks, which can't be reached
 * here. It serves GET /getCurrentRates on 127.0.0.1 from the rate sheet stubs/test/rates.txt (one
 * line each: loan type, highest loan-to-value in percent, rate). Tests start it in-process and point
 * the RATES_URL setting at it.
 */
package com.ixvonia.geolivefarm.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RateServer {
	private static final Pattern QUERY_KEY = Pattern.compile("queries\\.([^.]+)\\..+");

	private final List<String[]> mSheet = new ArrayList<>();
	private final HttpServer mServer;

	/** Starts serving on the given port of 127.0.0.1; 0 takes any free one. */
	public RateServer(int port) throws IOException {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				RateServer.class.getResourceAsStream("/rates.txt"), StandardCharsets.UTF_8))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine())
				mSheet.add(line.split(","));
		}
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/getCurrentRates", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		mServer.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> params = new TreeMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] keyValue = pair.split("=", 2);
			params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
					keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
		}
		TreeSet<String> numbers = new TreeSet<>();
		for (String key : params.keySet()) {
			Matcher matcher = QUERY_KEY.matcher(key);
			if (matcher.matches())
				numbers.add(matcher.group(1));
		}

		int status = HttpURLConnection.HTTP_OK;
		StringBuilder body = new StringBuilder("{\"rates\":{");
		try {
			for (String n : numbers) {
				String prefix = "queries." + n + ".";
				double propertyValue = Double.parseDouble(params.get(prefix + "propertyBucket.propertyValue"));
				double loanAmount = Double.parseDouble(params.get(prefix + "propertyBucket.loanAmount"));
				String rate = rateFor(params.get(prefix + "loanType"), loanAmount * 100 / propertyValue);
				body.append(n.equals(numbers.first()) ? "" : ",").append('"').append(n).append("\":{\"rate\":\"").append(rate).append("\"}");
			}
			body.append("}}");
		} catch (RuntimeException e) {
			// A missing or non-numeric value, or a query that the sheet has no rate for.
			status = HttpURLConnection.HTTP_BAD_REQUEST;
			body = new StringBuilder("{\"error\":\"" + String.valueOf(e.getMessage()).replace('"', '\'') + "\"}");
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The rate of the first sheet line of that loan type whose highest loan-to-value covers it. */
	private String rateFor(String loanType, double loanToValue) {
		for (String[] line : mSheet) {
			if (line[0].equals(loanType) && Double.parseDouble(line[1]) >= loanToValue)
				return line[2];
		}
		throw new IllegalArgumentException("No rate for " + loanType + " at " + loanToValue + "%");
	}
}
