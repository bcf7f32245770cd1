package com.obnevio.actionskills;
