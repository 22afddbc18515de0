#!/usr/bin/env python3
"""Writes a placeholder image: one solid shape on a transparent ground, as a small PNG.
Usage: placeholder.py <out.png> <width> <height> <#RRGGBB> [rect|round|circle]"""
import struct, sys, zlib

def png(path, w, h, color, shape):
    r, g, b = (int(color[i:i + 2], 16) for i in (1, 3, 5))
    rad = min(w, h) // 2 if shape == 'circle' else (min(w, h) // 5 if shape == 'round' else 0)
    rows = []
    for y in range(h):
        row = bytearray([0])
        for x in range(w):
            dx = max(rad - x, x - (w - 1 - rad), 0)
            dy = max(rad - y, y - (h - 1 - rad), 0)
            inside = dx * dx + dy * dy <= rad * rad if rad else True
            row += bytes((r, g, b, 255 if inside else 0))
        rows.append(bytes(row))
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b''))

if __name__ == '__main__':
    png(sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4], sys.argv[5] if len(sys.argv) > 5 else 'rect')
