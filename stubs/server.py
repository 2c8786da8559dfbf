#!/usr/bin/env python3
"""Stand-in for the app's server, on this machine: answers each request with a file from DIR.

The request path picks the file: /recommend_tab_url -> DIR/recommend_tab_url.json,
/api/wallet/info -> DIR/api/wallet/info.json (a path that names a file as it is gives that file).
No file: 404. Each request is printed: method, path, query, body.

    python3 stubs/server.py --port 8866 DIR
"""
import argparse
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit


class Handler(BaseHTTPRequestHandler):
    # HTTP/1.1 keeps the connection open for the client's next request, as a server does.
    protocol_version = "HTTP/1.1"

    def answer(self):
        url = urlsplit(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8", "replace") if length else ""
        print(f"{self.command} {url.path} query={url.query} body={body}", flush=True)
        path = os.path.join(self.server.dir, unquote(url.path).lstrip("/"))
        for name in (path, path + ".json"):
            if os.path.isfile(name):
                with open(name, "rb") as f:
                    data = f.read()
                self.send_response(200)
                self.send_header("Content-Type", "application/json" if name.endswith(".json") else "application/octet-stream")
                self.send_header("Content-Length", str(len(data)))
                self.end_headers()
                self.wfile.write(data)
                return
        self.send_error(404)

    do_GET = do_POST = do_PUT = do_DELETE = answer

    def log_message(self, format, *args):
        pass


def main():
    parser = argparse.ArgumentParser(description="Answers the app's requests from a folder of response files.")
    parser.add_argument("--port", type=int, default=8866)
    parser.add_argument("dir", help="folder of response files")
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.dir = os.path.abspath(args.dir)
    print(f"serving {server.dir} on http://127.0.0.1:{args.port}", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        sys.exit(0)


if __name__ == "__main__":
    main()
