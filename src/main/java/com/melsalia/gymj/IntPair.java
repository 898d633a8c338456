package com.melsalia.gymj;

final class IntPair {
	int startPos;
	int endPos;
}
